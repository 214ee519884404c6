/*
 * Reads booleans from and writes strings to the private preferences file NAME through the
 * application context; apply makes writes visible in memory at once and stores them on disk in the
 * background.
 */
package com.ky.gaocheng.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ky.gaocheng.BaseApplication;

public class SharedPreferencesUtil {
    private static final String NAME = "gaocheng_sp";

    private static SharedPreferences sp() {
        return BaseApplication.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBooleanData(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void saveStringData(String key, String value) {
        sp().edit().putString(key, value).apply();
    }
}
