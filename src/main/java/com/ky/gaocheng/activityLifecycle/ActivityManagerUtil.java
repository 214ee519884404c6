/*
 * Stateless singleton for checking whether an Activity can still be used.
 */
package com.ky.gaocheng.activityLifecycle;

import android.app.Activity;

/**
 * 页面状态工具
 */
public class ActivityManagerUtil {
    private static final ActivityManagerUtil INSTANCE = new ActivityManagerUtil();

    public static ActivityManagerUtil getInstance() {
        return INSTANCE;
    }

    /** 页面为空、正在关闭或已销毁 */
    public boolean isActivityDestroy(Activity activity) {
        // Returns true for null, for an activity that is finishing and for one already destroyed,
        // so callers can skip UI work on any of them.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
