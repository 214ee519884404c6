/*
 * Shared singleton that asks for runtime permissions through XXPermissions and runs the caller's
 * OnGranted only when every requested permission is granted. The public helpers pick the
 * permission set and all go through request, which also attaches the interceptor and description
 * objects and handles a denial with a toast.
 */
package com.ky.gaocheng.permission;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.ky.gaocheng.utils.permission.PermissionDescription;
import com.ky.gaocheng.utils.permission.PermissionInterceptor;

import java.util.List;

/**
 * 运行时权限：申请成功后执行回调，被永久拒绝时打开设置页
 */
public class AndPermissionUtils {
    /** 定位权限 */
    public static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Holds no state, so one shared instance serves every caller.
     */
    private static final AndPermissionUtils INSTANCE = new AndPermissionUtils();

    public interface OnGranted {
        void onGranted();
    }

    public static AndPermissionUtils getInstance() {
        return INSTANCE;
    }

    /** 相机权限 */
    public void cameraPermission(Context context, OnGranted granted) {
        request(context, granted, Manifest.permission.CAMERA);
    }

    /** 相机和存储（图片）权限 */
    public void requestAllPermissions(Context context, OnGranted granted) {
        // From Android 13 (API 33) image access is READ_MEDIA_IMAGES; older versions ask for the
        // external storage read and write permissions instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            request(context, granted, Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        } else {
            request(context, granted, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    private void request(Context context, OnGranted granted, String... permissions) {
        XXPermissions.with(context)
                .permission(permissions)
                .interceptor(new PermissionInterceptor())
                .description(new PermissionDescription())
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> list, boolean all) {
                        // A partial grant leaves all false, so the callback is skipped; a null
                        // callback is also skipped.
                        if (all && granted != null) {
                            granted.onGranted();
                        }
                    }

                    @Override
                    public void onDenied(List<String> list, boolean never) {
                        // never means the system will not ask again, so the settings page for the
                        // denied list is opened instead.
                        if (never) {
                            ToastUtils.show("权限被永久拒绝，请在设置中手动开启");
                            XXPermissions.startPermissionActivity(context, list);
                        } else {
                            ToastUtils.show("权限被拒绝，无法使用该功能");
                        }
                    }
                });
    }
}
