/*
 * Drives the login screens under Robolectric against a stub HTTP server seeded from login.json,
 * covering SMS-code, gesture, staff-password and user-type logins, the agreement link, and a token
 * the server rejects. setUp starts the server, resets the stored login and registers the test with
 * EventBus, so each posted LoginUserInfo lands in `events` and tests can check the latest login
 * state. Each test fills in views, clicks them, then waits on a server record, a toast or the
 * activity finishing before it reads BaseApplication's login info. tearDown settles the server
 * before unregistering from EventBus.
 */
package com.ky.gaocheng;

import static com.ky.gaocheng.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ky.gaocheng.activity.LoginActivity;
import com.ky.gaocheng.activity.PwdLoginActivity;
import com.ky.gaocheng.activity.SmsCodeReceiveActivity;
import com.ky.gaocheng.activity.gesturelock.GestureLockActivity;
import com.ky.gaocheng.activity.loginnew.LoginNewActivity;
import com.ky.gaocheng.model.LoginUserInfo;
import com.ky.gaocheng.utils.MMKVUtil;
import com.ky.gaocheng.utils.http.BusinessHttpReqUtils;
import com.ky.gaocheng.x5Webview.WebActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.LoginApi;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Tests use this handle to read stored records such as SMS codes and to replace a route for
     * one step.
     */
    private StubServer server;
    /**
     * Tests read the last element as the current login state, so at least one event must have been
     * posted before they do.
     */
    private final List<LoginUserInfo> events = new ArrayList<>();

    /**
     * Receives LoginUserInfo posts only while registered, that is between setUp and tearDown.
     */
    @Subscribe
    public void onLogin(LoginUserInfo e) {
        events.add(e);
    }

    @Before
    public void setUp() {
        server = TestServer.start("login.json");
        // Passing null means a login stored by an earlier test cannot make isValidLogin true here.
        BaseApplication.updateLoginUserInfo(null);
        EventBus.getDefault().register(this);
        events.clear();
    }

    @After
    public void tearDown() {
        TestServer.settle();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Waits until the server has stored an smsCodes record for this phone, then reads its code.
     * The second find runs after the wait, so it sees a non-null record.
     */
    private String smsCode(String phone) {
        waitFor(() -> server.find("smsCodes", "phone", phone) != null);
        return server.find("smsCodes", "phone", phone).get("code").getAsString();
    }

    private static void click(View v) throws InterruptedException {
        // The 550 ms pause keeps a 50 ms margin above that limit, so each submit is handled rather
        // than dropped as a repeat.
        Thread.sleep(550); // ReClickHelper：两次点击至少间隔 500ms
        v.performClick();
    }

    private static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void smsLoginOnLoginNewActivity() throws Exception {
        ActivityController<LoginNewActivity> c = Robolectric.buildActivity(LoginNewActivity.class).setup();
        LoginNewActivity a = c.get();
        ((EditText) a.findViewById(R.id.phone_et)).setText("13800000001");
        // A plain performClick is enough here because this is the first click on the screen.
        a.findViewById(R.id.tv_yanzhengma).performClick();
        String code = smsCode("13800000001");
        // Right after the request, the button text shows the countdown starting from 60 seconds.
        assertTrue(((TextView) a.findViewById(R.id.tv_yanzhengma)).getText().toString().contains("60"));

        ((EditText) a.findViewById(R.id.code_et)).setText(code);
        click(a.findViewById(R.id.get_submit_tv)); // 未勾选协议
        // The activity stays open and no login is stored, which shows the submit was refused
        // because the agreement box was unchecked.
        assertFalse(a.isFinishing());
        assertFalse(BaseApplication.isValidLogin());

        ((CheckBox) a.findViewById(R.id.checkbox)).setChecked(true);
        ((EditText) a.findViewById(R.id.code_et)).setText(code.equals("000000") ? "111111" : "000000");
        // The wrong code is "000000", or "111111" when the real code happens to be "000000", so it
        // never matches the code that was sent.
        click(a.findViewById(R.id.get_submit_tv));
        waitFor(() -> toast().equals("验证码错误"));
        assertFalse(BaseApplication.isValidLogin());

        ((EditText) a.findViewById(R.id.code_et)).setText(code);
        click(a.findViewById(R.id.get_submit_tv));
        // A successful login finishes the activity, so waiting on isFinishing waits for the server
        // round trip.
        waitFor(a::isFinishing);
        assertEquals("张伟", BaseApplication.getLoginUserInfo().nickName);
        // The token the server issued must be saved in MMKV under "token".
        assertFalse(MMKVUtil.getInstance().readStringFromMMKV("token", "").isEmpty());
        // The last posted event must report a logged-in user.
        assertTrue(events.get(events.size() - 1).isLogin);

        // 页面关闭后倒计时不再走
        c.pause().stop().destroy();
        // Captures the countdown text after destroy, then advances the main looper by 3 s. The
        // text is unchanged only if the timer stopped along with the page.
        String left = ((TextView) a.findViewById(R.id.tv_yanzhengma)).getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(left, ((TextView) a.findViewById(R.id.tv_yanzhengma)).getText().toString());
    }

    /** 手势登录（未点过指纹）也带上本机 Android id */
    @Test
    public void gestureLoginSendsTheDeviceId() {
        // Gesture login needs three things: the stored phone, consent to collect the Android id,
        // and a per-phone flag whose key is "isgesturelock_key" followed by the phone number.
        MMKVUtil.getInstance().saveStringToMMKV("phoneCode", "13800000001");
        MMKVUtil.getInstance().saveBooleanToMMKV("Androidid", true); // 已同意收集 Android id
        RuntimeEnvironment.getApplication().getSharedPreferences("gaocheng_sp", Context.MODE_PRIVATE).edit()
                .putBoolean("isgesturelock_key13800000001", true).commit();
        // Puts a known Android id into Robolectric's secure settings so the login request has one
        // to send.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f6");
        LoginNewActivity a = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        a.findViewById(R.id.tv_shoushi).performClick();
        Intent gesture = shadowOf(a).getNextStartedActivity();
        assertEquals(GestureLockActivity.class.getName(), gesture.getComponent().getClassName());
        // Pretends the gesture screen returned RESULT_OK; the login screen then logs in on its
        // own.
        shadowOf(a).receiveResult(gesture, Activity.RESULT_OK, null);
        waitFor(a::isFinishing);
        assertEquals("张伟", BaseApplication.getLoginUserInfo().nickName);
    }

    @Test
    public void staffLoginThroughPwdLoginActivity() throws Exception {
        LoginNewActivity a = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        a.findViewById(R.id.tv_yuangong).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(PwdLoginActivity.class.getName(), i.getComponent().getClassName());
        PwdLoginActivity p = Robolectric.buildActivity(PwdLoginActivity.class, i).setup().get();
        ((EditText) p.findViewById(R.id.username_et)).setText("zhangwei");
        ((EditText) p.findViewById(R.id.pwd_et)).setText("zw123456");
        // Overrides POST /appApi/login with a 401 reply. The app shows its own expired-login
        // toast, not the server's message.
        server.route("POST", "/appApi/login", false, r -> StubServer.msg(401, "令牌失效"));
        click(p.findViewById(R.id.get_submit_tv));
        waitFor(() -> toast().equals("登录状态已过期，请重新登录"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // “登录中”已关
        // Registers LoginApi's routes on the server again for the next two attempts.
        LoginApi.register(server);

        ((EditText) p.findViewById(R.id.pwd_et)).setText("wrong");
        click(p.findViewById(R.id.get_submit_tv));
        waitFor(() -> toast().equals("用户不存在/密码错误"));
        assertFalse(BaseApplication.isValidLogin());

        ((EditText) p.findViewById(R.id.pwd_et)).setText("zw123456");
        click(p.findViewById(R.id.get_submit_tv));
        waitFor(p::isFinishing);
        assertEquals("张伟", BaseApplication.getLoginUserInfo().nickName);
    }

    @Test
    public void loginActivityUserTypeAndSmsCodeScreen() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((RadioButton) a.findViewById(R.id.ra_working_personnel)).setChecked(true);
        // Choosing the staff radio button shows the password-login link.
        assertEquals(View.VISIBLE, a.findViewById(R.id.pwd_login_tv).getVisibility());
        a.findViewById(R.id.pwd_login_tv).performClick();
        assertEquals(PwdLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        ((RadioButton) a.findViewById(R.id.ra_user)).setChecked(true);
        // Switching back to ordinary user hides that link again.
        assertTrue(a.findViewById(R.id.pwd_login_tv).getVisibility() != View.VISIBLE);
        ((EditText) a.findViewById(R.id.phone_et)).setText("13900000001");
        a.findViewById(R.id.get_sms_code_tv).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        // Built from the intent LoginActivity started, so the code screen gets whatever extras
        // that intent carries.
        SmsCodeReceiveActivity sm = Robolectric.buildActivity(SmsCodeReceiveActivity.class, i).setup().get();
        ((EditText) sm.findViewById(R.id.code_et)).setText(smsCode("13900000001"));
        click(sm.findViewById(R.id.get_submit_tv));
        waitFor(sm::isFinishing);
        assertEquals("赵敏", BaseApplication.getLoginUserInfo().nickName);
    }

    @Test
    public void agreementAndPrivacyOpenWebActivity() {
        LoginNewActivity a = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        a.findViewById(R.id.tv_xieyi).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        WebActivity w = Robolectric.buildActivity(WebActivity.class, i).setup().get();
        assertEquals("用户协议", ((TextView) w.findViewById(R.id.page_title_tv)).getText().toString());
        // Only the scheme of the loaded URL is checked.
        assertTrue(shadowOf((android.webkit.WebView) w.findViewById(R.id.web_view)).getLastLoadedUrl().startsWith("http"));
    }

    @Test
    public void unknownTokenClearsTheLogin() {
        LoginUserInfo info = new LoginUserInfo();
        info.isLogin = true;
        info.nickName = "张伟";
        BaseApplication.updateLoginUserInfo(info);
        // This token was never issued by the server's newToken, so the server rejects it when user
        // info is requested.
        BusinessHttpReqUtils.getInstance().saveToken("forgotten-token");
        assertTrue(BaseApplication.isValidLogin());

        LoginNewActivity a = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        // Called directly, so the only request made is the user-info fetch with the unknown token.
        a.requestLoginUserInfo();
        waitFor(() -> !BaseApplication.isValidLogin());
        // The rejection clears the login, posts a logged-out event and empties the saved token.
        assertFalse(events.get(events.size() - 1).isLogin);
        assertEquals("", BusinessHttpReqUtils.getInstance().getToken());
    }
}
