/*
 * Stand-in for com.hjq.permissions.OnPermissionCallback (XXPermissions, not served here): own code, the
 * callback the app hands to XXPermissions.request.
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** 授予的权限；all 为 true 表示全部授予 */
    void onGranted(List<String> permissions, boolean all);

    /** 被拒绝的权限；never 为 true 表示被永久拒绝（不再询问） */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
