/*
 * Changes the status bar of the wrapped Activity's window: its background from a color resource,
 * and its icon colour by toggling the light-status-bar flag.
 */
package com.ky.gaocheng.utils;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;

/**
 * 状态栏颜色和文字颜色
 */
public class StatusBar {
    private final Activity activity;

    public StatusBar(Activity activity) {
        this.activity = activity;
    }

    /**
     * 状态栏背景色
     *
     * @param colorRes 颜色资源id
     */
    public void setColor(int colorRes) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    /**
     * 状态栏文字颜色
     *
     * @param white true 白色文字，false 深色文字（浅色背景时用）
     */
    public void setTextColor(boolean white) {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the LIGHT_STATUS_BAR bit changes and all other visibility flags are kept; clearing
        // it gives light icons, setting it gives dark ones.
        decor.setSystemUiVisibility(white ? flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
