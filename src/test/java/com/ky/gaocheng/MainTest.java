/*
 * Exercises MainActivity against a stub server seeded from main.json: the tab bar, the logged-out
 * overlay, the notice badge and read marks, the update dialog and the double-back exit. open()
 * builds each activity and records its controller so tearDown can settle the server first and then
 * destroy every opened page. login() acts as a logged-in user by saving a token the server issued
 * and updating BaseApplication, and the already-open activity then reacts. Helper methods find tab
 * views and badges by child index and gather visible text from a view tree.
 */
package com.ky.gaocheng;

import static com.ky.gaocheng.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jpeng.jptabbar.JPTabBar;
import com.ky.gaocheng.activity.LoginActivity;
import com.ky.gaocheng.activity.MainActivity;
import com.ky.gaocheng.activity.loginnew.LoginNewActivity;
import com.ky.gaocheng.constant.OverallData;
import com.ky.gaocheng.model.LoginUserInfo;
import com.ky.gaocheng.utils.http.BusinessHttpReqUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start("main.json");
        BaseApplication.updateLoginUserInfo(null);
        // The message count is a static field, so it is zeroed for each test.
        OverallData.sMsgCnt = 0;
    }

    /**
     * Holds every controller open() created, so tearDown can destroy each one.
     */
    private final List<ActivityController<MainActivity>> opened = new ArrayList<>();

    private MainActivity open() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(c);
        return c.get();
    }

    @After
    public void tearDown() { // 等请求回来再关掉页面，注销 EventBus，免得影响后面的测试
        TestServer.settle();
        for (ActivityController<MainActivity> c : opened) c.pause().stop().destroy();
    }

    /**
     * The token comes from the server's record for zhangwei, so later requests authenticate as
     * that user. The LoginUserInfo fields repeat that user's details.
     */
    private void login() {
        JsonObject user = server.find("users", "userName", "zhangwei");
        BusinessHttpReqUtils.getInstance().saveToken(server.newToken(user));
        LoginUserInfo info = new LoginUserInfo();
        info.userName = "zhangwei";
        info.nickName = "张伟";
        info.phone = "13800000001";
        info.isLogin = true;
        BaseApplication.updateLoginUserInfo(info);
    }

    /**
     * Tab i is the i-th child of the JPTabBar, so this depends on the tab bar's own child order.
     */
    private static ViewGroup tab(MainActivity a, int i) {
        return (ViewGroup) ((JPTabBar) a.findViewById(R.id.tabbar)).getChildAt(i);
    }

    /**
     * The badge is taken to be the second child of a tab's view.
     */
    private static TextView badge(MainActivity a, int i) {
        return (TextView) tab(a, i).getChildAt(1);
    }

    /**
     * Walks the tree depth-first and collects text from TextViews that are VISIBLE. Only the
     * TextView's own visibility is checked, so text under a hidden parent is still collected.
     */
    private static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    /**
     * Gives waitFor a wall-clock condition. For example, idle(1500) returns once more than 1500 ms
     * have passed since the call.
     */
    private static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void startShowsTabsAndLoginOverlay() {
        MainActivity a = open();
        // The four tab labels must appear in this order.
        assertEquals(List.of("首页", "服务", "消息", "我的"), texts(a.findViewById(R.id.tabbar), new ArrayList<>()));
        assertEquals(View.VISIBLE, a.findViewById(R.id.un_login_rl).getVisibility());
        a.findViewById(R.id.go_to_login_tv).performClick();
        assertEquals(LoginNewActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        ViewPager pager = a.findViewById(R.id.view_pager);
        // While logged out, the service and message tabs start LoginActivity and the pager stays
        // on page 0. The "mine" tab switches to page 3 without starting anything.
        tab(a, 1).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, pager.getCurrentItem());
        tab(a, 2).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        tab(a, 3).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void loginHidesOverlayAndShowsBadge() throws Exception {
        MainActivity a = open();
        login();
        // After login the message badge appears showing 1, the unread count main.json gives for
        // this user.
        waitFor(() -> badge(a, 2).getVisibility() == View.VISIBLE);
        assertEquals("1", badge(a, 2).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.un_login_rl).getVisibility());
        // Logging in also triggers a location permission request.
        assertTrue(List.of(shadowOf(a).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        tab(a, 2).performClick();
        assertEquals(2, ((ViewPager) a.findViewById(R.id.view_pager)).getCurrentItem());
        waitFor(() -> texts(a.findViewById(R.id.view_pager), new ArrayList<>()).contains("报警器上线通知"));
        tab(a, 3).performClick();
        // Waits the same 550 ms click spacing that LoginTest uses before tapping logout.
        Thread.sleep(550);
        a.findViewById(R.id.mine_logout_tv).performClick();
        waitFor(() -> a.findViewById(R.id.un_login_rl).getVisibility() == View.VISIBLE);
        // Logging out brings back the overlay and hides the badge.
        assertEquals(View.GONE, badge(a, 2).getVisibility());
    }

    /** 点开一条通知：显示内容，服务器记为该用户已读，红点和角标随之减少 */
    @Test
    public void aTappedNoticeShowsAndIsReadForThisUserOnly() throws Exception {
        // Removing the first reader from notice 1 raises the unread count the badge should show
        // from 1 to 2.
        server.find("notices", "noticeId", "1").getAsJsonArray("readBy").remove(0);
        MainActivity a = open();
        login();
        waitFor(() -> "2".equals(badge(a, 2).getText().toString()));
        tab(a, 2).performClick();
        RecyclerView rv = a.findViewById(R.id.msg_rv);
        waitFor(() -> rv.getChildCount() == 2);
        assertEquals("报警器上线通知", ((TextView) rv.getChildAt(0).findViewById(R.id.notice_title_tv)).getText().toString());
        rv.getChildAt(0).performClick();
        // Tapping the first row marks it read on the server, and the badge drops from 2 to 1.
        waitFor(() -> "1".equals(badge(a, 2).getText().toString()));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog shows the notice time, a blank line, then the body.
        assertEquals("2024-06-10 14:30:00\n\n请核对设备在线状态。", shadowOf(d).getMessage().toString());
        waitFor(() -> rv.getChildCount() == 2 && rv.getChildAt(0).findViewById(R.id.notice_unread_view).getVisibility() != View.VISIBLE);
        assertEquals(View.VISIBLE, rv.getChildAt(1).findViewById(R.id.notice_unread_view).getVisibility());

        // Clones zhangwei as a second user, lisi with userId 2, to check that read marks are kept
        // per user.
        JsonObject other = server.find("users", "userName", "zhangwei").deepCopy();
        other.addProperty("userId", 2);
        other.addProperty("userName", "lisi");
        synchronized (server) { // 可能还有请求在服务器上
            server.coll("users").add(other);
        }
        // A raw HTTP call with lisi's token still counts 2 unread, so the read mark applied only
        // to zhangwei.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/appApi/getNoticeCount").openConnection();
        c.setRequestProperty("Authorization", server.newToken(other));
        try (InputStream in = c.getInputStream()) {
            assertEquals(2, JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("data").getAsInt());
        }

        synchronized (server) {
            // Removes notice 1 on the server, so the second row's tap ends in the not-found toast.
            server.coll("notices").removeIf(n -> n.get("noticeId").getAsInt() == 1);
        }
        rv.getChildAt(1).performClick();
        waitFor(() -> "通知不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void newerVersionShowsUpdateDialog() {
        // Edits the first appVersions entry to version 1.0.10. The <br> in the description shows
        // up as a newline in the dialog.
        JsonObject v = server.coll("appVersions").get(0);
        v.addProperty("version", "1.0.10");
        v.addProperty("desc", "修复若干问题<br>新增消息中心");
        open();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("修复若干问题\n新增消息中心", shadowOf(d).getMessage().toString());
    }

    @Test
    public void sameVersionShowsNoDialog() {
        open();
        // Gives the version check 1.5 s to finish. With main.json unchanged, no dialog may appear.
        idle(1500);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void backTwiceLeaves() {
        MainActivity a = open();
        // The first back press only shows a toast, and the second one finishes the activity.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }
}
