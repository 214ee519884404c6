package com.ky.gaocheng.utils;

public class TextUtils {

    /**
     * 为null或空串（含只有空格）
     */
    public static boolean isNullorEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 去掉开头的逗号（拼接地址列表时留下的）
     */
    public static String removeFirstComma(String str) {
        return str != null && str.startsWith(",") ? str.substring(1) : str;
    }
}
