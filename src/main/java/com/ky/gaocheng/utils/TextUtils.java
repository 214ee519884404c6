/*
 * String helpers in which "blank" means null, empty or whitespace-only.
 */
package com.ky.gaocheng.utils;

public class TextUtils {

    /**
     * 为null或空串（含只有空格）
     */
    public static boolean isNullorEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 把各段拼接成一个字符串（跳过空段），如省、市、县
     */
    public static String splitPinjin(String[] parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (!isNullorEmpty(part)) {
                // Parts are joined with no separator: {" A ", null, "B"} gives "AB"; parts itself
                // must not be null.
                sb.append(part.trim());
            }
        }
        return sb.toString();
    }

    /**
     * 去掉开头的逗号（拼接地址列表时留下的）
     */
    public static String removeFirstComma(String str) {
        // Removes one comma only: ",,a" becomes ",a"; null passes through unchanged.
        return str != null && str.startsWith(",") ? str.substring(1) : str;
    }
}
