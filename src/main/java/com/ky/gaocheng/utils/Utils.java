package com.ky.gaocheng.utils;

import java.util.regex.Pattern;

public class Utils {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 校验11位手机号
     */
    public static boolean CheckMobilePhoneNum(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
