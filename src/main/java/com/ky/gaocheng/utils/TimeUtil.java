/*
 * Formats a Date as year-month-day.
 */
package com.ky.gaocheng.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class TimeUtil {

    /** 年月日：yyyy-MM-dd */
    public static String getYmdHmsTimeFromDatenian(Date date) {
        // A fresh formatter per call means no SimpleDateFormat, which is not thread-safe, is
        // shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
