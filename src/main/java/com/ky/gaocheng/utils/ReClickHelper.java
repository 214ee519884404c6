/*
 * Rate-limits clicks with one static timestamp shared by every caller.
 */
package com.ky.gaocheng.utils;

/**
 * 防止重复点击
 */
public class ReClickHelper {
    private static final long INTERVAL = 500;
    private static long sLastClickTime;

    public static boolean clickEnable() {
        long now = System.currentTimeMillis();
        // Example: a click at 1000 ms passes, one at 1300 ms is refused without moving the
        // timestamp, and one at 1500 ms passes.
        if (now - sLastClickTime < INTERVAL) {
            return false;
        }
        sLastClickTime = now;
        return true;
    }
}
