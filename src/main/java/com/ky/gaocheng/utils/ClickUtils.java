/*
 * Per-view double-click guard: clickable returns true at most once per 500 ms for each view, with
 * times kept in a weak map so entries go when their views do.
 */
package com.ky.gaocheng.utils;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 防止同一个控件被快速重复点击
 */
public class ClickUtils {
    private static final long INTERVAL = 500;
    private static final Map<View, Long> sLastClickTimes = new WeakHashMap<>();

    public static boolean clickable(View view) {
        long now = System.currentTimeMillis();
        Long last = sLastClickTimes.get(view);
        // Rejected clicks keep the old time, e.g. clicks at 0, 300 and 500 ms give true, false,
        // true.
        if (last != null && now - last < INTERVAL) {
            return false;
        }
        sLastClickTimes.put(view, now);
        return true;
    }
}
