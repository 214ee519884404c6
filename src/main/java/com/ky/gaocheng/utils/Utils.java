/*
 * Checks 11-digit numbers that start with 1 followed by a digit from 3 to 9, and opens the dialer
 * prefilled with a number.
 */
package com.ky.gaocheng.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.regex.Pattern;

public class Utils {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 校验11位手机号
     */
    public static boolean CheckMobilePhoneNum(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    /**
     * 打电话（拨号界面）
     */
    public static void callPhone(Activity activity, String phone) {
        if (TextUtils.isNullorEmpty(phone)) {
            return;
        }
        // ACTION_DIAL only fills in the dialer and needs no call permission; apart from blankness,
        // the number is not checked.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        activity.startActivity(intent);
    }
}
