/*
 * Stand-in for cn.jpush.android.helper.Logger (JPush SDK logger; not served): logs through android.util.Log.
 */
package cn.jpush.android.helper;

import android.util.Log;

public class Logger {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
