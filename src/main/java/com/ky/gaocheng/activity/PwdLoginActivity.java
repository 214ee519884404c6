/*
 * Logs a staff user in with a username and password in two steps. requestLogin returns a token,
 * which is saved. requestLoginUserInfo then fetches the profile, builds a LoginUserInfo and passes
 * it to BaseApplication.updateLoginUserInfo. requestLoginUserInfo is public and static so other
 * login pages can reuse the second step. The loading dialog shown before the first request is
 * closed by whichever callback ends the flow.
 */
package com.ky.gaocheng.activity;

import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.hjq.toast.ToastUtils;
import com.ky.gaocheng.BaseApplication;
import com.ky.gaocheng.R;
import com.ky.gaocheng.base.BaseActivity;
import com.ky.gaocheng.model.LoginUserInfo;
import com.ky.gaocheng.model.response.LoginResp;
import com.ky.gaocheng.model.response.UserInfoResp;
import com.ky.gaocheng.utils.MMKVUtil;
import com.ky.gaocheng.utils.ReClickHelper;
import com.ky.gaocheng.utils.SharedPreferencesUtil;
import com.ky.gaocheng.utils.TextUtils;
import com.ky.gaocheng.utils.ZyUtils;
import com.ky.gaocheng.utils.http.BusinessHttpReqUtils;
import com.ky.gaocheng.utils.https.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * 账号密码登录（员工）
 */
public class PwdLoginActivity extends BaseActivity {
    private EditText userNameEt, pwdEt;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pwd_login;
    }

    @Override
    protected void initView() {
        findView(R.id.back_iv, view -> finish());
        findTextView(R.id.page_title_tv, "账号密码登录");
        userNameEt = findView(R.id.username_et);
        pwdEt = findView(R.id.pwd_et);
        findView(R.id.get_submit_tv, view -> {
            if (ReClickHelper.clickEnable()) {
                toLogin();
            }
        });
    }

    @Override
    protected void initData() {
        // Stores the "userType" extra in MMKV; if the extra is absent or empty, the stored value
        // is left as it was.
        String userType = intent.getStringExtra("userType");
        if (!TextUtils.isNullorEmpty(userType)) {
            MMKVUtil.getInstance().saveStringToMMKV("userType", userType);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes the page whenever it comes back to the foreground while a valid login exists.
        if (BaseApplication.isValidLogin()) {
            finish();
        }
    }

    private void toLogin() {
        String userName = userNameEt.getText().toString().trim();
        // The password is not trimmed, unlike the username, so any spaces in it are sent as typed.
        String pwd = pwdEt.getText().toString();
        // The dialog is shown only when both fields have text, but the request below is sent
        // either way.
        if (!TextUtils.isNullorEmpty(userName) && !TextUtils.isNullorEmpty(pwd)) {
            ZyUtils.getInstance().showLoadingDialog(this, "登录中");
        }
        BusinessHttpReqUtils.getInstance().requestLogin(this, userName, pwd, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LoginResp loginResp = BusinessHttpReqUtils.getInstance().parseJsonObj(responseString, LoginResp.class);
                // A missing or empty token counts as failure, and the dialog is closed here
                // because no second request follows.
                if (loginResp == null || TextUtils.isNullorEmpty(loginResp.token)) {
                    ZyUtils.getInstance().hideLoadingDialog();
                    ToastUtils.show("登录失败");
                    return;
                }
                // The token is saved first, and the profile request is sent after it.
                BusinessHttpReqUtils.getInstance().saveToken(loginResp.token);
                requestLoginUserInfo(mCurActivity);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ZyUtils.getInstance().hideLoadingDialog();
            }
        });
    }

    /**
     * 登录后获取用户信息，保存登录状态并关闭登录页
     */
    public static void requestLoginUserInfo(BaseActivity activity) {
        BusinessHttpReqUtils.getInstance().requestLoginUserInfo(activity, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // The dialog is closed on every success callback, before the body is checked.
                ZyUtils.getInstance().hideLoadingDialog();
                UserInfoResp userInfoResp = BusinessHttpReqUtils.getInstance().parseJsonObj(responseString, UserInfoResp.class);
                if (userInfoResp != null && userInfoResp.code == 200 && userInfoResp.data != null) {
                    LoginUserInfo loginUserInfo = new LoginUserInfo();
                    loginUserInfo.nickName = userInfoResp.data.nickName;
                    loginUserInfo.userName = userInfoResp.data.userName;
                    loginUserInfo.userId = userInfoResp.data.userId;
                    loginUserInfo.businessOutletsId = userInfoResp.data.businessOutletsId;
                    if (!TextUtils.isNullorEmpty(userInfoResp.data.avatar)) {
                        // Relative avatar paths get SERVICE_DOMAIN in front, e.g. "/profile/a.png"
                        // becomes SERVICE_DOMAIN + "/profile/a.png"; values that start with "http"
                        // are kept as they are.
                        loginUserInfo.userHeadUrl = userInfoResp.data.avatar.startsWith("http") ? userInfoResp.data.avatar
                                : BusinessHttpReqUtils.SERVICE_DOMAIN + userInfoResp.data.avatar;
                    }
                    loginUserInfo.phone = userInfoResp.data.phonenumber;
                    loginUserInfo.sex = userInfoResp.data.sex;
                    loginUserInfo.idCardValue = userInfoResp.data.numberId;
                    loginUserInfo.addressDetail = userInfoResp.data.detailAddress;
                    loginUserInfo.addressRegion = userInfoResp.data.areaName;
                    loginUserInfo.addressRegionCode = userInfoResp.data.areaCode;
                    loginUserInfo.userTypeDesc = userInfoResp.postGroup;
                    // Without a post group, the first comma-separated role is used, e.g. roleGroup
                    // "A,B" gives "A".
                    if (TextUtils.isNullorEmpty(loginUserInfo.userTypeDesc) && userInfoResp.roleGroup != null) {
                        loginUserInfo.userTypeDesc = userInfoResp.roleGroup.split(",")[0];
                    }
                    loginUserInfo.roleIdGroup = userInfoResp.roleIdGroup;
                    loginUserInfo.qrcodeImg = userInfoResp.data.qrcodeImg;
                    loginUserInfo.loginDate = userInfoResp.data.loginDate;
                    loginUserInfo.createTime = userInfoResp.data.createTime;
                    loginUserInfo.appMenu = userInfoResp.appMenu;
                    loginUserInfo.isLogin = true;
                    //极光推送别名
                    JPushInterface.setAlias(activity.getApplicationContext(), 0, "user" + userInfoResp.data.userId);
                    // The login is saved and broadcast before the page finishes.
                    BaseApplication.updateLoginUserInfo(loginUserInfo);
                    ToastUtils.show("登陆成功");
                    activity.finish();
                } else if (userInfoResp != null && (userInfoResp.code == 401 || userInfoResp.code == 502)) {
                    // Codes 401 and 502 are handed to autoPwdLogin instead of being reported as an
                    // error.
                    BusinessHttpReqUtils.getInstance().autoPwdLogin(activity);
                } else {
                    // For any other failure, the token is removed from both stores, but the login
                    // state in BaseApplication is not changed.
                    MMKVUtil.getInstance().saveStringToMMKV("token", "");
                    SharedPreferencesUtil.saveStringData("token", "");
                    ToastUtils.show("获取用户信息失败" + (userInfoResp == null ? "" : "：" + userInfoResp.msg));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ZyUtils.getInstance().hideLoadingDialog();
                ToastUtils.show("获取用户信息失败");
            }
        });
    }
}
