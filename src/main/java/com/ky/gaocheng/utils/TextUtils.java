package com.ky.gaocheng.utils;

public class TextUtils {

    /**
     * 为null或空串（含只有空格）
     */
    public static boolean isNullorEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
