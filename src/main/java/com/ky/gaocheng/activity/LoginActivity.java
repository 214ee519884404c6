/*
 * Login screen for SMS sign-in that also leads to password login and a fingerprint prompt. The
 * chosen user type is kept in userType, saved to MMKV under "userType", and passed as an extra to
 * whichever login activity opens next. A text watcher keeps the typed number in mInputPhoneValue
 * and enables the SMS button only at 11 characters. The button checks the number again before
 * storing it in OverallData.sLoginPhone. onResume closes this screen once BaseApplication reports
 * a valid login, so coming back from a finished login skips past it.
 */
package com.ky.gaocheng.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import com.hjq.toast.ToastUtils;
import com.ky.gaocheng.BaseApplication;
import com.ky.gaocheng.R;
import com.ky.gaocheng.base.BaseActivity;
import com.ky.gaocheng.constant.OverallData;
import com.ky.gaocheng.utils.MMKVUtil;
import com.ky.gaocheng.utils.TextUtils;
import com.ky.gaocheng.utils.Utils;

import java.util.concurrent.Executor;

/**
 * 验证码登录
 */
public class LoginActivity extends BaseActivity {
    private TextView mGetSmsCodeTv;//获取验证码
    /**
     * Trimmed text of the phone field, kept current by the watcher in initView. It starts empty,
     * so the button check never sees null.
     */
    private String mInputPhoneValue = "";//输入框手机号码

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    private RadioGroup radioGroup;
    private RadioButton raUser;
    private RadioButton raWorkingPersonnel;
    /**
     * Starts as the back-office type, which matches the password link being visible at first. The
     * radio listener switches it between "admin_user" and "ordinary_users".
     */
    private String userType="admin_user";

    @Override
    protected void initView() {
        // Saves the default type before any radio choice, so the "userType" key holds a value even
        // if the group is never touched.
        MMKVUtil.getInstance().saveStringToMMKV("userType", userType);
        findView(R.id.back_iv, view -> finish());//返回
        final EditText phoneEt = findView(R.id.phone_et);//输入框手机号
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // trim removes only leading and trailing whitespace, so " 13800000000 " counts as
                // 11 characters, while a space inside the number still counts toward the length.
                mInputPhoneValue = s.toString().trim();
                // mGetSmsCodeTv is assigned further down in initView. The watcher fires only on
                // later edits, after that assignment.
                mGetSmsCodeTv.setEnabled(mInputPhoneValue.length() == 11);//输入满11位时才可获取验证码
            }
        });
       findView(R.id.zhiwenshibie,view->{
           // The cancel text is needed here: the library's build() throws when no negative button
           // text is set and device credentials are not allowed.
           final BiometricPrompt.PromptInfo info=new BiometricPrompt.PromptInfo.Builder()
                   .setTitle("指纹登录")
                   .setDescription("用户指纹验证")
                   .setNegativeButtonText("取消")
                   .build();
           // Each tap builds a new prompt with new callbacks.
           BiometricPrompt prompt =getprompt();
           prompt.authenticate(info);
       });
        findView(R.id.shoushidegnlu,view->{
        });
        mGetSmsCodeTv = findView(R.id.get_sms_code_tv, view -> {//下一步
            Log.e("initView: ", Utils.CheckMobilePhoneNum(mInputPhoneValue)+"");
            // The 11-character gate only enables the button, so the number's format is actually
            // checked here, by Utils.CheckMobilePhoneNum, before moving on.
            if(Utils.CheckMobilePhoneNum(mInputPhoneValue)&&!TextUtils.isNullorEmpty(mInputPhoneValue)){
                ToastUtils.show("等待验证码返回");
                // Keeps the number in a static field before leaving, so it outlives this activity.
                OverallData.sLoginPhone=mInputPhoneValue;
                Intent intent = new Intent(this, SmsCodeReceiveActivity.class);
                intent.putExtra("userType",userType);
                toActivity(intent);//跳转验证码
            } else {
                ToastUtils.show("请输入有效手机号");
            }

        });
        // pwd is assigned here because the radio listener below changes its visibility.
        pwd = findView(R.id.pwd_login_tv, view -> {//账号密码登录
            Intent intent = new Intent(this, PwdLoginActivity.class);
            intent.putExtra("userType",userType);
            toActivity(intent);
        });
        ToastUtils.show("未登录，请登录");
        radioGroup = findView(R.id.radiogroup);
        raUser = findView(R.id.ra_user);  //普通用户
        raWorkingPersonnel = findView(R.id.ra_working_personnel);//后台用户
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //选择后台用户时才有账号密码登录，普通用户没有
                if (raUser.isChecked()) {//普通用户
                    userType = "ordinary_users";
                    MMKVUtil.getInstance().saveStringToMMKV("userType", userType);
                    // Ordinary users have no password login. INVISIBLE hides the link but keeps
                    // its layout space, unlike GONE.
                    pwd.setVisibility(View.INVISIBLE);
                } else {//后台用户
                    userType = "admin_user";
                    pwd.setVisibility(View.VISIBLE);
                }
                // Saving after the branch covers both user types.
                MMKVUtil.getInstance().saveStringToMMKV("userType", userType);
            }
        });
    }
    private TextView pwd;

    @Override
    protected void initData() {

    }
    @Override
    protected void onResume() {
        super.onResume();
        // When a login finished on another screen, this one closes on return instead of showing
        // again.
        if(BaseApplication.isValidLogin()){
            finish();
        }
    }
    private BiometricPrompt getprompt(){
        // Callbacks run on the main thread, so the toasts inside them can be shown directly.
        Executor executor= ContextCompat.getMainExecutor(getApplicationContext());
        BiometricPrompt.AuthenticationCallback callback=new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                // Errors such as a user cancel arrive with a ready-made message, which is shown
                // unchanged.
                Toast.makeText(LoginActivity.this.getApplicationContext(),errString.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                Log.e("onAuthentica: ", result.toString());
                Toast.makeText(LoginActivity.this.getApplicationContext(),"指纹验证成功"+result.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                Toast.makeText(LoginActivity.this.getApplicationContext(),"指纹验证失败", Toast.LENGTH_SHORT).show();
            }
        };
       return new BiometricPrompt(this,executor,callback);

    }
}
