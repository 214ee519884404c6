/*
 * Converts dp to px with the system display density, rounding to the nearest pixel.
 */
package com.ky.gaocheng.utils;

import android.content.res.Resources;

/**
 * 屏幕尺寸换算
 */
public class ScreenUtils {

    public static int dp2px(float dp) {
        // For example, 4 dp at density 2.625 gives 10.5 + 0.5, cast to 11 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
