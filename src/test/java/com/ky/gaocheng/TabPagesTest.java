/*
 * Tests the message-center and mine tab fragments inside a bare FragmentActivity against the stub
 * server seeded from main.json. Login is simulated by saving a token and publishing a
 * LoginUserInfo, and the test subscribes to the default EventBus to record LoginUserInfo and
 * MsgCntChangeEvent posts in order. A direct HTTP call checks whether the server still accepts a
 * token. The login state and the unread count are static, so setUp resets both before each test.
 */
package com.ky.gaocheng;

import static com.ky.gaocheng.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ky.gaocheng.constant.OverallData;
import com.ky.gaocheng.fragment.MineNewFragment;
import com.ky.gaocheng.fragment.MsgCenterFragment;
import com.ky.gaocheng.model.LoginUserInfo;
import com.ky.gaocheng.model.MsgCntChangeEvent;
import com.ky.gaocheng.utils.http.BusinessHttpReqUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * 消息、我的两个tab页（放在一个普通Activity里）对着 stub 服务器
 */
@RunWith(RobolectricTestRunner.class)
public class TabPagesTest {
    private StubServer server;
    /**
     * EventBus posts in arrival order; tests inspect the last one or filter by type.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onLogin(LoginUserInfo e) {
        events.add(e);
    }

    @Subscribe
    public void onMsgCnt(MsgCntChangeEvent e) {
        events.add(e);
    }

    @Before
    public void setUp() {
        server = TestServer.start("main.json");
        // Starts logged out with an unread count of 0, whatever an earlier test left.
        BaseApplication.updateLoginUserInfo(null);
        OverallData.sMsgCnt = 0;
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Callbacks still running may post events, so they are settled before this object stops
        // subscribing to the process-wide bus.
        TestServer.settle();
        EventBus.getDefault().unregister(this);
    }

    /** 登录：token 由服务器发给该用户 */
    private String login(String userName, String token) {
        JsonObject user = server.find("users", "userName", userName);
        // A null token means a fresh server-issued one; any other string, such as "expired-token",
        // is stored as given.
        BusinessHttpReqUtils.getInstance().saveToken(token == null ? server.newToken(user) : token);
        LoginUserInfo info = new LoginUserInfo();
        info.userName = userName;
        info.nickName = user.get("nickName").getAsString();
        info.phone = user.get("phonenumber").getAsString();
        info.isLogin = true;
        // Publishing the user makes the fragments load as a logged-in user; the nick name and
        // phone come from the seeded user record.
        BaseApplication.updateLoginUserInfo(info);
        return BusinessHttpReqUtils.getInstance().getToken();
    }

    private int userInfoCode(String token) throws Exception {
        // Calls getUserInfo directly, outside the app, and returns the "code" field of the JSON
        // body: 200 for a live token, and 401 in the logout test once the token is revoked.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/appApi/getUserInfo").openConnection();
        c.setRequestProperty("Authorization", token);
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("code").getAsInt();
        }
    }

    private static View host(Fragment... fragments) {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        for (Fragment f : fragments) {
            // commitNow makes each fragment's views exist when this returns; the decor view is
            // returned so lookups see every fragment.
            a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        }
        return a.getWindow().getDecorView();
    }

    private static List<String> titles(View root) {
        RecyclerView rv = root.findViewById(R.id.msg_rv);
        // Lays out the list at 480x800 so rows exist; only laid-out children are read, each
        // prefixed with "● " when its unread dot is visible.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View item = rv.getChildAt(i);
            boolean unread = item.findViewById(R.id.notice_unread_view).getVisibility() == View.VISIBLE;
            out.add((unread ? "● " : "") + ((TextView) item.findViewById(R.id.notice_title_tv)).getText());
        }
        return out;
    }

    @Test
    public void messagesLoadAfterLogin() {
        View root = host(new MsgCenterFragment());
        assertEquals(View.VISIBLE, root.findViewById(R.id.msg_empty_tv).getVisibility());
        assertTrue(titles(root).isEmpty());

        login("zhangwei", null);
        // Waits for both the two titles and an unread count of 1; the first title carries the
        // unread dot.
        waitFor(() -> titles(root).size() == 2 && OverallData.sMsgCnt == 1);
        assertEquals(List.of("● 报警器上线通知", "燃气安全使用提示"), titles(root));
        assertEquals(View.GONE, root.findViewById(R.id.msg_empty_tv).getVisibility());
        assertTrue(events.get(events.size() - 1) instanceof MsgCntChangeEvent);
    }

    @Test
    public void logoutFromMine() throws Exception {
        String token = login("zhangwei", null);
        assertEquals(200, userInfoCode(token));
        View root = host(new MsgCenterFragment(), new MineNewFragment());
        waitFor(() -> OverallData.sMsgCnt == 1);
        assertEquals("张伟", ((TextView) root.findViewById(R.id.mine_name_tv)).getText().toString());
        assertEquals("13800000001", ((TextView) root.findViewById(R.id.mine_phone_tv)).getText().toString());
        // Cleared so that the logout's LoginUserInfo is the first one found below.
        events.clear();

        Thread.sleep(550); // ReClickHelper
        root.findViewById(R.id.mine_logout_tv).performClick();
        waitFor(() -> !BaseApplication.isValidLogin());
        assertEquals(401, userInfoCode(token)); // 服务器已作废该 token
        // findFirst().get() fails the test if no LoginUserInfo was posted after logout.
        assertFalse(events.stream().filter(e -> e instanceof LoginUserInfo).map(e -> (LoginUserInfo) e).findFirst().get().isLogin);
        assertEquals("未登录", ((TextView) root.findViewById(R.id.mine_name_tv)).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.mine_logout_tv).getVisibility());
        assertEquals(0, OverallData.sMsgCnt);
        assertTrue(titles(root).isEmpty());
    }

    @Test
    public void expiredTokenClearsLogin() {
        // The stored token is not one the server issued, so the fragment's first request is
        // refused; the app must then drop the login and show the expiry toast.
        login("zhangwei", "expired-token");
        host(new MsgCenterFragment());
        waitFor(() -> !BaseApplication.isValidLogin());
        assertEquals("登录状态已过期，请重新登录", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, OverallData.sMsgCnt);
    }
}
