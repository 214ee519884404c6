/*
 * Stores strings and booleans in a private SharedPreferences file named by NAME, through a lazily
 * created singleton. The instance holds no state of its own, so every call fetches the preferences
 * from the application context again.
 */
package com.ky.gaocheng.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ky.gaocheng.BaseApplication;

/**
 * 键值存储（基于SharedPreferences）
 */
public class MMKVUtil {
    /**
     * A different file from the one SharedPreferencesUtil uses, so keys written here are not
     * visible there.
     */
    private static final String NAME = "mmkv";
    private static MMKVUtil mInstance;

    private MMKVUtil() {
    }

    public static MMKVUtil getInstance() {
        if (mInstance == null) {
            synchronized (MMKVUtil.class) {
                if (mInstance == null) {
                    mInstance = new MMKVUtil();
                }
            }
        }
        return mInstance;
    }

    private SharedPreferences sp() {
        return BaseApplication.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public void saveStringToMMKV(String key, String value) {
        // apply updates memory at once and writes the file in the background.
        sp().edit().putString(key, value).apply();
    }

    public String readStringFromMMKV(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public void saveBooleanToMMKV(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public boolean readBooleanFromMMKV(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }
}
