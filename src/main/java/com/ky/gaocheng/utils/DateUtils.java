/*
 * Turns a date into a short relative label based on the seconds elapsed until now.
 */
package com.ky.gaocheng.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示
 */
public class DateUtils {
    /** 相对现在的时间：刚刚 / x分钟前 / x小时前 / x天前，更早的显示日期 */
    public static String getTimenew(Date date) {
        long diff = (System.currentTimeMillis() - date.getTime()) / 1000;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 3600) {
            // Integer division truncates: 119 seconds gives "1分钟前" and 7200 gives "2小时前"; from 30
            // days on, the plain date is shown.
            return diff / 60 + "分钟前";
        } else if (diff < 24 * 3600) {
            return diff / 3600 + "小时前";
        } else if (diff < 30 * 24 * 3600) {
            return diff / (24 * 3600) + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
