/*
 * Shared singleton offering a modal loading dialog, debug logging and a connectivity check. It
 * tracks at most one dialog: showing a new one dismisses the previous one. Callers must call
 * hideLoadingDialog, because the user cannot cancel the dialog.
 */
package com.ky.gaocheng.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.ky.gaocheng.BaseApplication;

public class ZyUtils {
    private static ZyUtils mInstance;
    /**
     * Keeps a reference to the Activity it was created with until it is hidden.
     */
    private ProgressDialog mLoadingDialog;

    private ZyUtils() {
    }

    public static ZyUtils getInstance() {
        if (mInstance == null) {
            synchronized (ZyUtils.class) {
                if (mInstance == null) {
                    mInstance = new ZyUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * 显示加载框
     */
    public void showLoadingDialog(Activity activity, String msg) {
        // Dismissing first means two shows in a row leave only the newest dialog.
        hideLoadingDialog();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        mLoadingDialog = new ProgressDialog(activity);
        mLoadingDialog.setMessage(msg);
        mLoadingDialog.setCancelable(false);
        mLoadingDialog.show();
    }

    public void hideLoadingDialog() {
        if (mLoadingDialog != null) {
            try {
                mLoadingDialog.dismiss();
            } catch (Exception e) {
                //页面已关闭
            }
            // Cleared even if dismiss threw, so the next show starts fresh.
            mLoadingDialog = null;
        }
    }

    public void insertLog(String tag, String msg) {
        Log.d(tag, msg);
    }

    public boolean isNetConnected() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Uses the application context, so it works without an Activity.
        return info != null && info.isConnected();
    }
}
