/*
 * Holds the application instance and the logged-in user, and restores that user from MMKV when the
 * process starts. The login state lives in one static field. updateLoginUserInfo changes it,
 * writes its Gson JSON to MMKV and posts the new state on the default EventBus; isValidLogin reads
 * it and can open LoginActivity. getContext and the stored user are set only in onCreate, so
 * nothing should read them before onCreate has run.
 */
package com.ky.gaocheng;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.ky.gaocheng.activity.LoginActivity;
import com.ky.gaocheng.model.LoginUserInfo;
import com.ky.gaocheng.utils.MMKVUtil;
import com.ky.gaocheng.utils.SharedPreferencesUtil;
import com.ky.gaocheng.utils.TextUtils;

import org.greenrobot.eventbus.EventBus;

public class BaseApplication extends Application {
    /**
     * MMKV key for the user stored as Gson JSON; an empty string stands for logged out.
     */
    private static final String LOGIN_USER_INFO = "loginUserInfo";
    private static BaseApplication sInstance;
    //当前登录用户，未登录为null
    private static LoginUserInfo sLoginUserInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        ToastUtils.init(this);
        //读取上次保存的登录信息
        String json = MMKVUtil.getInstance().readStringFromMMKV(LOGIN_USER_INFO, "");
        // An empty or missing stored value gives null, so the app starts logged out.
        sLoginUserInfo = TextUtils.isNullorEmpty(json) ? null : new Gson().fromJson(json, LoginUserInfo.class);
    }

    public static Context getContext() {
        return sInstance;
    }

    public static LoginUserInfo getLoginUserInfo() {
        return sLoginUserInfo;
    }

    /**
     * 保存登录信息并通知登录状态变更；传null（或isLogin为false）时清除登录和token
     */
    public static void updateLoginUserInfo(LoginUserInfo loginUserInfo) {
        // Logging out also clears the "token" entry in both MMKV and SharedPreferences, not just
        // the stored user.
        if (loginUserInfo == null || !loginUserInfo.isLogin) {
            sLoginUserInfo = null;
            MMKVUtil.getInstance().saveStringToMMKV(LOGIN_USER_INFO, "");
            MMKVUtil.getInstance().saveStringToMMKV("token", "");
            SharedPreferencesUtil.saveStringData("token", "");
            // Subscribers never get null: on logout they get a fresh object whose isLogin is
            // false.
            loginUserInfo = new LoginUserInfo();
            loginUserInfo.isLogin = false;
        } else {
            sLoginUserInfo = loginUserInfo;
            MMKVUtil.getInstance().saveStringToMMKV(LOGIN_USER_INFO, new Gson().toJson(loginUserInfo));
        }
        // Posted on both branches, so listeners hear about logins and logouts alike.
        EventBus.getDefault().post(loginUserInfo);
    }

    public static boolean isValidLogin() {
        return sLoginUserInfo != null && sLoginUserInfo.isLogin;
    }

    /**
     * 未登录时可跳转登录页
     */
    public static boolean isValidLogin(Context context, boolean toLogin) {
        boolean valid = isValidLogin();
        if (!valid && toLogin && context != null) {
            Intent intent = new Intent(context, LoginActivity.class);
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        return valid;
    }

    /**
     * 登录失效（token过期或在别处登录）
     */
    public static void onConnectionConflict() {
        // It only shows a toast; the stored login and token are left as they are.
        ToastUtils.show("登录状态已过期，请重新登录");
    }
}
