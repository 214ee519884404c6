/*
 * Turns any object into JSON text for logging: null gives the text null, and a Gson
 * RuntimeException falls back to String.valueOf.
 */
package com.ky.gaocheng.utils.log;

import com.google.gson.Gson;

public class ObjectUtil {

    /**
     * 对象转字符串（json），用于日志
     */
    public static String objectToString(Object obj) {
        try {
            return obj == null ? "null" : new Gson().toJson(obj);
        } catch (RuntimeException e) { // 含 File 等 Gson 不能反射的字段（如 RequestParams）
            return String.valueOf(obj);
        }
    }
}
