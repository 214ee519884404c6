package com.ky.gaocheng.utils.log;

import com.google.gson.Gson;

public class ObjectUtil {

    /**
     * 对象转字符串（json），用于日志
     */
    public static String objectToString(Object obj) {
        return obj == null ? "null" : new Gson().toJson(obj);
    }
}
