package com.ky.gaocheng.utils;

import android.content.Context;
import android.provider.Settings;

public class SystemUtil {

    /**
     * 设备标识（Android id）
     */
    public static String getIMEI(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
