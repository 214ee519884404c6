/*
 * Runs the app's login screen: login by SMS code, quick login by fingerprint or gesture, and a
 * route to password login for staff. The SMS button checks the number, copies it into
 * OverallData.sLoginPhone, requests a code and starts a 60-second countdown driven by MyHandler.
 * Submit needs the agreement box and a non-empty code, then posts the code with sLoginPhone; the
 * fingerprint and gesture paths instead post the device id held in imei and the stored phoneCode.
 * Either login response, when it carries a token, leads to saveToken and then
 * requestLoginUserInfo, which builds a LoginUserInfo, hands it to BaseApplication and closes the
 * screen.
 */
package com.ky.gaocheng.activity.loginnew;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import cn.jpush.android.api.JPushInterface;

import com.hjq.toast.ToastUtils;
import com.ky.gaocheng.BaseApplication;
import com.ky.gaocheng.R;
import com.ky.gaocheng.activity.PwdLoginActivity;
import com.ky.gaocheng.activity.gesturelock.GestureLockActivity;
import com.ky.gaocheng.base.BaseActivity;
import com.ky.gaocheng.constant.OverallData;
import com.ky.gaocheng.model.LoginUserInfo;
import com.ky.gaocheng.model.response.UserInfoResp;
import com.ky.gaocheng.utils.MMKVUtil;
import com.ky.gaocheng.utils.ReClickHelper;
import com.ky.gaocheng.utils.SharedPreferencesUtil;
import com.ky.gaocheng.utils.SystemUtil;
import com.ky.gaocheng.utils.TextUtils;
import com.ky.gaocheng.utils.Utils;
import com.ky.gaocheng.utils.ZyUtils;
import com.ky.gaocheng.utils.http.AsyncHttpUtils;
import com.ky.gaocheng.utils.http.BusinessHttpReqUtils;
import com.ky.gaocheng.utils.https.TextHttpResponseHandler;
import com.ky.gaocheng.utils.log.ObjectUtil;
import com.ky.gaocheng.x5Webview.WebActivity;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginNewActivity extends BaseActivity {
    private TextView submitTv;
    private EditText phoneEdit, codeEt;
    private TextView mGetSmsCodeTv;
    /**
     * mInputPhoneValue holds the trimmed number from the last SMS-code tap; imei is filled only
     * after the Android id consent flag is set, and postfingerprintLogin sends it as deviceId.
     */
    private String mInputPhoneValue = "", imei;
    private CheckBox checkBox;
    /**
     * Starts as the ordinary-user type; only the staff button switches it, and each button also
     * writes its choice to the "userType" key in MMKV.
     */
    private String userType = "ordinary_users";
    /**
     * Both flags are set once in initView, before any click handler can read them, so the boxed
     * values are never null when read.
     */
    private Boolean isFingerprint, isGesture;
    private String phoneCode;
    /**
     * Request code used when starting GestureLockActivity; the result comes back through
     * onActivityResult.
     */
    private final int SETGESTURELOCK = 100;
    /**
     * Drives the SMS-code countdown; created first in initView so the SMS button can post to it,
     * and cleared in onDestroy.
     */
    private MyHandler myHandler;
    /**
     * Snapshot of the code field taken on each submit tap; toLogin reads this field rather than
     * the EditText.
     */
    private String codeEtString;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_new;
    }

    @Override
    protected void initView() {
        myHandler = new MyHandler();
        // Resets the stored user type to ordinary users every time the screen is built.
        MMKVUtil.getInstance().saveStringToMMKV("userType", userType);
        phoneCode = MMKVUtil.getInstance().readStringFromMMKV("phoneCode", "");
        // With no stored phoneCode both quick-login options are off; otherwise each flag is read
        // under a key ending in that phone code, so a code P reads "fingerprint_keyP" and
        // "isgesturelock_keyP".
        if (TextUtils.isNullorEmpty(phoneCode)) {
            isFingerprint = false;
            isGesture = false;
        } else {
            isFingerprint = SharedPreferencesUtil.getBooleanData("fingerprint_key" + phoneCode, false);
            isGesture = SharedPreferencesUtil.getBooleanData("isgesturelock_key" + phoneCode, false);
        }
        findView(R.id.back_iv, v -> {
            finish();
        });
        findView(R.id.tv_xieyi, view -> {
            // Opens the user agreement page in the in-app web view.
            WebActivity.toWebActivity(mCurActivity, "用户协议", "http://www.company.example/fuwu.html");
        });
        findView(R.id.tv_agreement, view -> {
            // Opens the privacy policy page in the in-app web view.
            WebActivity.toWebActivity(mCurActivity, "隐私权政策", "http://www.company.example/yinsi.html");
        });

        phoneEdit = findView(R.id.phone_et);
        codeEt = findView(R.id.code_et);

        checkBox = findView(R.id.checkbox);
        /**
         * 指纹登录，需先同意收集 Android id
         */
        findView(R.id.tv_zhiwen, view -> {
            // Quick login is gated on the stored consent to collect the Android id.
            boolean isAndroidid = MMKVUtil.getInstance().readBooleanFromMMKV("Androidid", false);
            if (isAndroidid) {
                // imei is captured here, before the prompt is shown, so the later fingerprint
                // request has a device id.
                imei = SystemUtil.getIMEI(getApplicationContext());
                if (isFingerprint) {
                    //进行指纹登录
                    MMKVUtil.getInstance().saveStringToMMKV("userType", "ordinary_users");
                    final BiometricPrompt.PromptInfo info = new BiometricPrompt.PromptInfo.Builder()
                            .setTitle("指纹登录")
                            .setDescription("用户指纹验证")
                            .setNegativeButtonText("取消")
                            .build();

                    // The prompt's success callback calls postfingerprintLogin; a new prompt
                    // object is built on each tap.
                    getprompt().authenticate(info);
                } else {
                    ToastUtils.show("请先登录后设置指纹登录");
                }
            } else {
                // Without consent the dialog is shown instead; agreeing only records consent, so
                // the user must tap fingerprint login again.
                showDeleteDialog();

            }
        });
        findView(R.id.tv_shoushi, view -> {
            /**
             * 手势登录
             */
            if (isGesture) {
                //进入手势界面
                MMKVUtil.getInstance().saveStringToMMKV("userType", "ordinary_users");
                // GestureLockActivity is opened with type "login"; a RESULT_OK answer is then
                // handled in onActivityResult.
                intent = new Intent(this, GestureLockActivity.class);
                intent.putExtra("type", "login");
                startActivityForResult(intent, SETGESTURELOCK);
            } else {
                ToastUtils.show("请先登录后设置手势登录");
            }
        });
        mGetSmsCodeTv = findView(R.id.tv_yanzhengma, view -> {
            // The number must pass Utils.CheckMobilePhoneNum and be non-empty before any request
            // is made.
            mInputPhoneValue = phoneEdit.getText().toString().trim();
            Log.e("initView: ", "" + Utils.CheckMobilePhoneNum(mInputPhoneValue));
            if (Utils.CheckMobilePhoneNum(mInputPhoneValue) && !TextUtils.isNullorEmpty(mInputPhoneValue)) {
                ToastUtils.show("等待验证码返回");
                // toLogin sends this stored number, not the field's current text, so editing the
                // field after requesting a code does not change which number logs in.
                OverallData.sLoginPhone = mInputPhoneValue;
                sendSmsCode();
                // Starts the countdown right away, without waiting for the SMS request to return.
                myHandler.sendEmptyMessage(0);
            } else {
                ToastUtils.show("请输入有效手机号");
            }
        });
        //登录
        submitTv = findView(R.id.get_submit_tv, view -> {
            // The code is taken untrimmed; the only check below is that it is not empty.
            codeEtString = codeEt.getText().toString();
            userType = "ordinary_users";
            MMKVUtil.getInstance().saveStringToMMKV("userType", "ordinary_users");
            if (checkBox.isChecked()) {
                if (android.text.TextUtils.isEmpty(codeEtString)) {
                    ToastUtils.show("请正确填写登录验证码。");
                    return;
                }
                if (ReClickHelper.clickEnable()) {
                    toLogin();
                }
            } else {
                ToastUtils.show("请勾选用户服务协议和隐私政策");
            }
        });
        findView(R.id.tv_yuangong, view -> {
            // Staff login goes through PwdLoginActivity, with the admin type both saved in MMKV
            // and passed as an intent extra.
            userType = "admin_user";
            MMKVUtil.getInstance().saveStringToMMKV("userType", userType);
            Intent intent = new Intent(this, PwdLoginActivity.class);
            intent.putExtra("userType", userType);
            toActivity(intent);
        });
    }

    /**
     * 发送验证码
     */
    private void sendSmsCode() {
        // GET request with the phone number appended to the URL; both outcomes are only logged, so
        // the user sees no message if sending fails.
        AsyncHttpUtils.getInstance().get(BusinessHttpReqUtils.GETSMSCODE + OverallData.sLoginPhone, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.d("lhm", "sendSmsCode onFailure = " + responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.d("lhm", "sendSmsCode onSuccess = " + responseString);
            }
        });

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes the screen whenever BaseApplication reports a valid login on resume, including a
        // login finished on another screen.
        if (BaseApplication.isValidLogin()) {
            finish();
        }
    }

    /**
     * 指纹验证
     */
    private BiometricPrompt getprompt() {
        // The main executor makes the callbacks below run on the UI thread, where toasts and the
        // login request are started.
        final Executor mainExecutor = ContextCompat.getMainExecutor(getApplicationContext());
        BiometricPrompt.AuthenticationCallback mAuthenticationCallback = new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                // Also reached when the user presses the prompt's cancel button, which
                // BiometricPrompt reports as an error with errString as its text.
                Toast.makeText(getApplicationContext(), errString.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                Log.e("onAuthentica: ", result.toString());
                postfingerprintLogin();
            }

            @Override
            public void onAuthenticationFailed() {
                // Called for each rejected finger while the prompt stays open, so the toast can
                // repeat before an error ends the prompt.
                super.onAuthenticationFailed();
                Toast.makeText(getApplicationContext(), "指纹验证失败", Toast.LENGTH_SHORT).show();
            }
        };
        //创建 BiometricPrompt 对象
        return new BiometricPrompt(this, mainExecutor, mAuthenticationCallback);
    }

    /**
     * 指纹登录请求
     */
    private void postfingerprintLogin() {
        // The loading dialog is hidden on every failure path here, or by requestLoginUserInfo once
        // the token is saved.
        ZyUtils.getInstance().showLoadingDialog(this, "登录中");
        RequestParams requestParams = new RequestParams();
        // Shared by fingerprint and gesture login: imei must already be set by the caller, and the
        // phone code is the one kept in MMKV.
        requestParams.put("deviceId", imei);
        requestParams.put("phoneCode", MMKVUtil.getInstance().readStringFromMMKV("phoneCode", ""));
        AsyncHttpUtils.getInstance().post(BusinessHttpReqUtils.FINGERPRINTLOGIN, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.d("lhm", "requestDeptByCompanyInfo fail = " + responseString);
                ZyUtils.getInstance().hideLoadingDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.d("lhm", "requestDeptByCompanyInfo success, statusCode = " + statusCode);
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // A "token" key is the only success signal; otherwise the server's "msg" is
                    // shown, and if that key is also absent getString throws and the catch just
                    // hides the dialog.
                    if (jsonObject.has("token")) {
                        String token = jsonObject.getString("token");
                        saveToken(token);
                        // The dialog is left open here; requestLoginUserInfo hides it when the
                        // user info request finishes.
                        requestLoginUserInfo();
                    } else {
                        ZyUtils.getInstance().hideLoadingDialog();
                        String msg = jsonObject.getString("msg");
                        ToastUtils.show(msg);
                    }
                } catch (JSONException e) {
                    ZyUtils.getInstance().hideLoadingDialog();
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * 登录请求。
     */
    private void toLogin() {
        ZyUtils.getInstance().showLoadingDialog(this, "登录中");
        RequestParams requestParams = new RequestParams();
        requestParams.put("code", codeEtString);
        // The phone sent is the one stored when the SMS code was requested.
        requestParams.put("phoneCode", OverallData.sLoginPhone);

        AsyncHttpUtils.getInstance().post(BusinessHttpReqUtils.VERIFYCODE, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.d("lhm", "verifyCodetoLogin onFailure = " + responseString);
                // Any HTTP failure shows the same fixed message, whatever the status code.
                ToastUtils.show("权限不对");
                ZyUtils.getInstance().hideLoadingDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.d("lhm", "verifyCodetoLogin onSuccess, statusCode = " + statusCode);
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // Same token-or-msg handling as the fingerprint login response.
                    if (jsonObject.has("token")) {

                        String token = jsonObject.getString("token");
                        saveToken(token);
                        requestLoginUserInfo();
                    } else {
                        ZyUtils.getInstance().hideLoadingDialog();
                        String msg = jsonObject.getString("msg");
                        ToastUtils.show(msg);
                    }
                } catch (JSONException e) {
                    ZyUtils.getInstance().hideLoadingDialog();
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * An empty or null token is ignored so a stored token is never overwritten with an empty one;
     * a valid token is written to both SharedPreferences and MMKV.
     */
    public void saveToken(String token) {
        if (android.text.TextUtils.isEmpty(token)) {
            return;
        }
        SharedPreferencesUtil.saveStringData("token", token);
        MMKVUtil.getInstance().saveStringToMMKV("token", token);
    }

    /**
     * Called only after saveToken; on success it fills a LoginUserInfo from the response and
     * finishes the activity, otherwise it reports the failure and may clear the saved token.
     */
    public void requestLoginUserInfo() {
        BusinessHttpReqUtils.getInstance().requestLoginUserInfo(this, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                ZyUtils.getInstance().hideLoadingDialog();
                Log.d("lhm", "requestLoginUserInfo = " + responseString);
                UserInfoResp userInfoResp = BusinessHttpReqUtils.getInstance().parseJsonObj(responseString, UserInfoResp.class);
                ZyUtils.getInstance().insertLog("requestLoginUserInfo", "onSuccess responseString = " + responseString);
                ZyUtils.getInstance().hideLoadingDialog();

                // A null parse result falls through to the last branch, which clears the token and
                // reports failure.
                if (userInfoResp != null) {
                    if (userInfoResp.code == 200) {

                        LoginUserInfo loginUserInfo = new LoginUserInfo();
                        /**
                         * 极光推送
                         */
                        Handler handler = new Handler(Looper.getMainLooper());
                        // Sets the push alias on the main looper three seconds later, as "user"
                        // followed by the user id, so user id 42 gives "user42"; it is posted
                        // before finish and is not tied to this activity.
                        handler.postDelayed(() -> {
                            JPushInterface.setAlias(getApplicationContext(), 0, "user" + userInfoResp.data.userId);
                        }, 3000); // 延迟3秒设置推送别名

                        loginUserInfo.nickName = userInfoResp.data.nickName;
                        loginUserInfo.userName = userInfoResp.data.userName;
                        loginUserInfo.userId = userInfoResp.data.userId;
                        loginUserInfo.businessOutletsId = userInfoResp.data.businessOutletsId;
                        // An empty avatar leaves userHeadUrl unset; a value starting with "http"
                        // is used as is, and a relative path such as "/img/a.png" becomes
                        // SERVICE_DOMAIN + "/img/a.png".
                        if (!android.text.TextUtils.isEmpty(userInfoResp.data.avatar)) {
                            if (userInfoResp.data.avatar.startsWith("http")) {
                                loginUserInfo.userHeadUrl = userInfoResp.data.avatar;
                            } else {
                                loginUserInfo.userHeadUrl = BusinessHttpReqUtils.SERVICE_DOMAIN + userInfoResp.data.avatar;
                            }
                        }
                        loginUserInfo.phone = userInfoResp.data.phonenumber;
                        loginUserInfo.sex = userInfoResp.data.sex;
                        loginUserInfo.idCardValue = userInfoResp.data.numberId;
                        loginUserInfo.addressDetail = userInfoResp.data.detailAddress;
                        loginUserInfo.addressRegion = userInfoResp.data.areaName;
                        loginUserInfo.addressRegionCode = userInfoResp.data.areaCode;
                        loginUserInfo.userTypeDesc = userInfoResp.postGroup;
                        loginUserInfo.roleIdGroup = userInfoResp.roleIdGroup;
                        loginUserInfo.qrcodeImg = userInfoResp.data.qrcodeImg;
                        loginUserInfo.loginDate = userInfoResp.data.loginDate;
                        loginUserInfo.createTime = userInfoResp.data.createTime;
                        loginUserInfo.appMenu = userInfoResp.appMenu;

                        // When no post group is given, the first entry of the comma-separated role
                        // list is used, so "a,b" gives "a".
                        if (android.text.TextUtils.isEmpty(loginUserInfo.userTypeDesc) && userInfoResp.roleGroup != null) {
                            loginUserInfo.userTypeDesc = userInfoResp.roleGroup.split(",")[0];
                        }

                        loginUserInfo.isLogin = true;

                        ZyUtils.getInstance().insertLog("requestLoginUserInfo", "loginUserInfo = " + ObjectUtil.objectToString(loginUserInfo));
                        // The finished LoginUserInfo is handed to BaseApplication before the
                        // screen closes.
                        BaseApplication.updateLoginUserInfo(loginUserInfo);
                        ToastUtils.show("登陆成功");
                        finish();

                    } else {
                        // Codes 401 and 502 hand over to autoPwdLogin and keep the saved token;
                        // any other code clears it.
                        if (userInfoResp.code == 401 || userInfoResp.code == 502) {
                            BusinessHttpReqUtils.getInstance().autoPwdLogin(mCurActivity);
                        } else {
                            // The token is blanked by writing to both stores directly, because
                            // saveToken refuses empty values.
                            MMKVUtil.getInstance().saveStringToMMKV("token", "");
                            SharedPreferencesUtil.saveStringData("token", "");
                            ToastUtils.show("获取用户信息失败：" + userInfoResp.msg);
                        }
                    }
                } else {
                    MMKVUtil.getInstance().saveStringToMMKV("token", "");
                    SharedPreferencesUtil.saveStringData("token", "");
                    ToastUtils.show("获取用户信息失败");
                }


                // Every branch of onSuccess reaches this line, so the dialog is hidden whatever
                // the outcome.
                ZyUtils.getInstance().hideLoadingDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ZyUtils.getInstance().insertLog("requestLoginUserInfo", "onFailure errorResponse = " + responseString);
                ToastUtils.show("获取用户信息失败" + throwable.getMessage());
                ZyUtils.getInstance().hideLoadingDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from any started activity is treated as a passed gesture check and leads to
        // the same request as fingerprint login, again only after Android id consent.
        if (resultCode == RESULT_OK) {
            //手势登录同指纹登录，需先同意收集 Android id
            if (MMKVUtil.getInstance().readBooleanFromMMKV("Androidid", false)) {
                imei = SystemUtil.getIMEI(getApplicationContext());
                postfingerprintLogin();
            } else {
                showDeleteDialog();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown messages so the handler does not touch views after the activity
        // is gone.
        myHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private static final int PERMISSION_REQUEST_PHONE_STATE = 1;

    /**
     * Kept as a field; each call to showDeleteDialog replaces it with a new builder.
     */
    private AlertDialog.Builder builder;

    //隐私请求权限
    private void showDeleteDialog() {
        // activity is no longer valid, don't do anything !
        if (isFinishing() ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed())) {
        } else {
            // Reached only while the activity is alive, because showing a dialog for a finishing
            // or destroyed activity fails.
            builder = new AlertDialog.Builder(this);
            builder.setMessage("为了更加方便登录app，该应用会收集您的Android id。是否同意？");
            builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                }
            });
            builder.setPositiveButton("同意", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only records consent; the login that triggered the dialog is not retried.
                    MMKVUtil.getInstance().saveBooleanToMMKV("Androidid", true);
                    dialog.dismiss();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            //同意按钮蓝色
            Button btnPositive = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            btnPositive.setTextColor(Color.BLUE);
            //否按钮黑色
            Button btnNegative = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            btnNegative.setTextColor(Color.BLACK);
        }
    }

    /**
     * Built with no looper argument on the UI thread in initView, so its messages run on the main
     * thread; the message's what value is never read.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // With resend at 60 the label counts down from 60 to 1, one step per second, and the
            // message after reaching 0 restores the label, re-enables the button and resets resend
            // to 60.
            if (resend <= 0) {
                mGetSmsCodeTv.setText("获取验证码");
                mGetSmsCodeTv.setEnabled(true);
                resend = 60;
            } else {
                // The button stays disabled while counting, so a second countdown cannot start
                // until this one ends.
                mGetSmsCodeTv.setEnabled(false);
                mGetSmsCodeTv.setText("重新发送(" + resend + ")");
                resend--;
                //发送消息
                myHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    }

    /**
     * Countdown seconds shared by every MyHandler message; it returns to 60 only when it reaches
     * 0.
     */
    private int resend = 60;
}
