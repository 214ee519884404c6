/*
 * Stand-in for cn.jpush.android.api.JPushInterface (JPush push service; its Android SDK is not served
 * and there is no push service here): keeps the alias and the badge number and logs them.
 */
package cn.jpush.android.api;

import android.content.Context;

import cn.jpush.android.helper.Logger;

public class JPushInterface {
    private static String sAlias;
    private static int sBadgeNumber;

    public static void setAlias(Context context, int sequence, String alias) {
        sAlias = alias;
        Logger.i("JPushInterface", "setAlias seq=" + sequence + " alias=" + alias);
    }

    public static void deleteAlias(Context context, int sequence) {
        Logger.i("JPushInterface", "deleteAlias seq=" + sequence + " alias=" + sAlias);
        sAlias = null;
    }

    public static void setBadgeNumber(Context context, int number) {
        sBadgeNumber = number;
        Logger.i("JPushInterface", "setBadgeNumber " + sBadgeNumber);
    }
}
