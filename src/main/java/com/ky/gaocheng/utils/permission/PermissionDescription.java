/*
 * Shows a toast that says why permissions are needed, built when a permission request starts. Each
 * requested permission maps to a short Chinese label, and the labels are joined with 、. The end
 * hook does nothing.
 */
package com.ky.gaocheng.utils.permission;

import android.Manifest;
import android.app.Activity;

import com.hjq.permissions.OnPermissionDescription;
import com.hjq.toast.ToastUtils;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 申请权限时告诉用户用途
 */
public class PermissionDescription implements OnPermissionDescription {

    @Override
    public void onRequestPermissionStart(Activity activity, List<String> permissions) {
        // LinkedHashSet drops repeated labels but keeps request order, so fine and coarse location
        // together give a single 定位 entry.
        Set<String> names = new LinkedHashSet<>();
        for (String permission : permissions) {
            names.add(describe(permission));
        }
        ToastUtils.show("需要" + String.join("、", names) + "权限，请允许");
    }

    @Override
    public void onRequestPermissionEnd(Activity activity, List<String> permissions) {
    }

    private static String describe(String permission) {
        switch (permission) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                return "定位";
            case Manifest.permission.CAMERA:
                return "相机";
            case Manifest.permission.CALL_PHONE:
                return "拨打电话";
            // Any permission not listed above is labelled 存储, whatever its kind.
            default:
                return "存储";
        }
    }
}
