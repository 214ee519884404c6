/*
 * Logs in with an SMS code sent to OverallData.sLoginPhone. The code is requested as soon as the
 * page opens, which starts a 60-second resend countdown that mCountDown runs on a main-thread
 * Handler. On submit, the code and phone are posted to VERIFYCODE. A response that carries a token
 * has the token saved and is passed on to PwdLoginActivity.requestLoginUserInfo, which completes
 * the login. onDestroy removes any pending countdown tick.
 */
package com.ky.gaocheng.activity;

import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.ky.gaocheng.BaseApplication;
import com.ky.gaocheng.R;
import com.ky.gaocheng.base.BaseActivity;
import com.ky.gaocheng.constant.OverallData;
import com.ky.gaocheng.model.BaseBean;
import com.ky.gaocheng.utils.MMKVUtil;
import com.ky.gaocheng.utils.ReClickHelper;
import com.ky.gaocheng.utils.TextUtils;
import com.ky.gaocheng.utils.ZyUtils;
import com.ky.gaocheng.utils.http.AsyncHttpUtils;
import com.ky.gaocheng.utils.http.BusinessHttpReqUtils;
import com.ky.gaocheng.utils.https.TextHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收短信验证码并登录
 */
public class SmsCodeReceiveActivity extends BaseActivity {
    private EditText codeEt;
    private TextView mGetSmsCodeTv;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Seconds left before a resend is allowed; sendSmsCode sets it to 60 and mCountDown counts it
     * down.
     */
    private int resend;
    //重新发送倒计时
    private final Runnable mCountDown = new Runnable() {
        @Override
        public void run() {
            // Each tick shows the count, lowers it and schedules the next tick one second later.
            // Starting at 60, the ticks show 60 down to 1, and the tick that finds 0 re-enables
            // the button about 60 seconds after sending.
            if (resend <= 0) {
                mGetSmsCodeTv.setText("获取验证码");
                mGetSmsCodeTv.setEnabled(true);
            } else {
                mGetSmsCodeTv.setEnabled(false);
                mGetSmsCodeTv.setText("重新发送(" + resend + ")");
                resend--;
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sms_code_receive;
    }

    @Override
    protected void initView() {
        findView(R.id.back_iv, view -> finish());
        findTextView(R.id.page_title_tv, "验证码登录");
        findTextView(R.id.phone_tv, "验证码已发送至 " + OverallData.sLoginPhone);
        codeEt = findView(R.id.code_et);
        // The same view resends the code; while the countdown runs it is disabled and gets no
        // clicks.
        mGetSmsCodeTv = findView(R.id.tv_yanzhengma, view -> sendSmsCode());
        findView(R.id.get_submit_tv, view -> {
            if (TextUtils.isNullorEmpty(codeEt.getText().toString())) {
                ToastUtils.show("请正确填写登录验证码。");
                return;
            }
            if (ReClickHelper.clickEnable()) {
                toLogin();
            }
        });
    }

    @Override
    protected void initData() {
        String userType = intent.getStringExtra("userType");
        if (!TextUtils.isNullorEmpty(userType)) {
            MMKVUtil.getInstance().saveStringToMMKV("userType", userType);
        }
        sendSmsCode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (BaseApplication.isValidLogin()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops a scheduled tick from touching the TextView after the page is gone.
        mHandler.removeCallbacks(mCountDown);
        super.onDestroy();
    }

    /**
     * 发送验证码
     */
    private void sendSmsCode() {
        // Removing the pending tick first stops a resend from leaving two countdowns running at
        // once.
        resend = 60;
        mHandler.removeCallbacks(mCountDown);
        // Running the first tick right away disables the button before the request goes out.
        mCountDown.run();
        // The phone number is appended directly to the URL path.
        AsyncHttpUtils.getInstance().get(BusinessHttpReqUtils.GETSMSCODE + OverallData.sLoginPhone, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                BaseBean bean = BusinessHttpReqUtils.getInstance().parseJsonObj(responseString, BaseBean.class);
                if (bean == null || bean.code != 200) {
                    // The countdown keeps running after a failure, so a retry has to wait for it
                    // to end.
                    ToastUtils.show(bean == null ? "验证码发送失败" : bean.msg);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.show("验证码发送失败");
            }
        });
    }

    /**
     * 校验验证码，成功后保存token并获取用户信息
     */
    private void toLogin() {
        ZyUtils.getInstance().showLoadingDialog(this, "登录中");
        RequestParams requestParams = new RequestParams();
        requestParams.put("code", codeEt.getText().toString().trim());
        requestParams.put("phoneCode", OverallData.sLoginPhone);
        AsyncHttpUtils.getInstance().post(BusinessHttpReqUtils.VERIFYCODE, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // Only the presence of "token" decides success; otherwise the server's "msg"
                    // is shown, or an empty string if there is none.
                    if (jsonObject.has("token")) {
                        BusinessHttpReqUtils.getInstance().saveToken(jsonObject.getString("token"));
                        // The dialog stays open here; requestLoginUserInfo closes it.
                        PwdLoginActivity.requestLoginUserInfo(mCurActivity);
                    } else {
                        ZyUtils.getInstance().hideLoadingDialog();
                        ToastUtils.show(jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    // A body that is not JSON ends up here as a plain login failure.
                    ZyUtils.getInstance().hideLoadingDialog();
                    ToastUtils.show("登录失败");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ZyUtils.getInstance().hideLoadingDialog();
                ToastUtils.show("登录失败：请查看网络管理设置");
            }
        });
    }
}
