/*
 * Stand-in for com.hjq.permissions.XXPermissions (not served here): own code over Android's runtime
 * permissions, with the members the app calls. with(..).permission(..).interceptor(..).description(..)
 * .request(cb) asks the system through a headless fragment and reports through the interceptor to the
 * callback; isGrantedPermissions checks; startPermissionActivity opens the app's settings page.
 */
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {

    private final Context mContext;
    private final List<String> mPermissions = new ArrayList<>();
    private OnPermissionInterceptor mInterceptor;
    private OnPermissionDescription mDescription;

    private XXPermissions(Context context) {
        mContext = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment.requireActivity());
    }

    public XXPermissions permission(String... permissions) {
        mPermissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public XXPermissions permission(List<String> permissions) {
        mPermissions.addAll(permissions);
        return this;
    }

    public XXPermissions interceptor(OnPermissionInterceptor interceptor) {
        mInterceptor = interceptor;
        return this;
    }

    public XXPermissions description(OnPermissionDescription description) {
        mDescription = description;
        return this;
    }

    public void request(OnPermissionCallback callback) {
        OnPermissionInterceptor interceptor = mInterceptor != null ? mInterceptor : new OnPermissionInterceptor() {
        };
        Activity activity = findActivity(mContext);
        List<String> permissions = new ArrayList<>(mPermissions);
        if (isGrantedPermissions(mContext, permissions)) {
            interceptor.grantedPermissionRequest(activity, permissions, permissions, true, callback);
            return;
        }
        if (!(activity instanceof FragmentActivity) || activity.isFinishing() || activity.isDestroyed()) {
            // 没有可以发起系统申请的界面
            interceptor.deniedPermissionRequest(activity, permissions, getDenied(mContext, permissions), false, callback);
            return;
        }
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.interceptor = interceptor;
        fragment.description = mDescription;
        fragment.callback = callback;
        fm.beginTransaction().add(fragment, RequestFragment.class.getName()).commitNowAllowingStateLoss();
        if (mDescription != null) {
            mDescription.onRequestPermissionStart(activity, permissions);
        }
        fragment.requestPermissions(permissions.toArray(new String[0]), RequestFragment.REQUEST_CODE);
    }

    public static boolean isGrantedPermissions(Context context, String... permissions) {
        return isGrantedPermissions(context, Arrays.asList(permissions));
    }

    public static boolean isGrantedPermissions(Context context, List<String> permissions) {
        return getDenied(context, permissions).isEmpty();
    }

    public static void startPermissionActivity(Context context, String... permissions) {
        startPermissionActivity(context, Arrays.asList(permissions));
    }

    /** 打开本应用的设置页，让用户手动授予权限 */
    public static void startPermissionActivity(Context context, List<String> permissions) {
        // This stub always opens the app details page and ignores the permission list, whereas
        // XXPermissions chooses the settings page that fits the permissions asked for.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (findActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Every permission goes through the plain checkSelfPermission test here, whereas XXPermissions
     * checks special permissions such as SYSTEM_ALERT_WINDOW or MANAGE_EXTERNAL_STORAGE in their
     * own way; this stub has no such handling.
     */
    private static List<String> getDenied(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** 发起系统权限申请并接收结果的无界面 Fragment */
    public static final class RequestFragment extends Fragment {
        static final int REQUEST_CODE = 1025;
        List<String> permissions;
        OnPermissionInterceptor interceptor;
        OnPermissionDescription description;
        OnPermissionCallback callback;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            super.onRequestPermissionsResult(requestCode, names, results);
            Activity activity = getActivity();
            if (requestCode != REQUEST_CODE || permissions == null || activity == null) {
                return;
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (description != null) {
                description.onRequestPermissionEnd(activity, permissions);
            }
            List<String> denied = getDenied(activity, permissions);
            List<String> granted = new ArrayList<>(permissions);
            granted.removeAll(denied);
            if (!granted.isEmpty()) {
                interceptor.grantedPermissionRequest(activity, permissions, granted, denied.isEmpty(), callback);
            }
            if (!denied.isEmpty()) {
                boolean never = false;
                for (String permission : denied) {
                    if (!shouldShowRequestPermissionRationale(permission)) {
                        never = true;
                        break;
                    }
                }
                interceptor.deniedPermissionRequest(activity, permissions, denied, never, callback);
            }
        }
    }
}
