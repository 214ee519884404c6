/*
 * Reads device and package information: the Settings ANDROID_ID value, and the app's version name
 * and code from PackageManager. A missing package yields "" or 0 instead of an exception.
 */
package com.ky.gaocheng.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.core.content.pm.PackageInfoCompat;

import com.ky.gaocheng.BaseApplication;

public class SystemUtil {

    /**
     * 设备标识（Android id）
     */
    public static String getIMEI(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 当前应用版本名（versionName），取不到时为空串
     */
    public static String getAppVersion() {
        // Uses the application context, unlike getAppVersionCode, which uses the caller's context.
        PackageInfo info = packageInfo(BaseApplication.getContext());
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 当前应用版本号（versionCode）
     */
    public static long getAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // getLongVersionCode includes versionCodeMajor where the platform has it, hence the long.
        return info == null ? 0 : PackageInfoCompat.getLongVersionCode(info);
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
