/*
 * Drives the device-replacement, replacement-record and QR-code-replacement screens under
 * Robolectric against a StubServer loaded from replacement.json, and checks both what the screens
 * show and what the server stores. Before each test, setUp starts a fresh server, logs in as user
 * "1" with a token issued by that server, and grants location and camera permissions. Helpers
 * space clicks for the app's double-click guard, answer scanner requests as activity results,
 * simulate GPS fixes, and reroute an endpoint to a non-JSON or error answer. Several tests restart
 * the server and log in again partway through to undo an injected failure. tearDown waits for
 * outstanding requests so their callbacks do not run inside the next test.
 */
package com.ky.gaocheng.activity.equipmentInstallation;

import static com.ky.gaocheng.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ky.gaocheng.BaseApplication;
import com.ky.gaocheng.R;
import com.ky.gaocheng.TestServer;
import com.ky.gaocheng.activity.equipmentInstallation.shebeichange.ShebeiCheckGenghuanListActivity;
import com.ky.gaocheng.activity.equipmentInstallation.shebeichange.ShebeiCheckInfoActivity;
import com.ky.gaocheng.activity.equipmentInstallation.shebeichange.ShebeiCheckInfogenghuanActivity;
import com.ky.gaocheng.activity.equipmentInstallation.shebeichange.ShebeiCheckListActivity;
import com.ky.gaocheng.activity.equipmentInstallation.zhusumachange.ZhuisumahangeActivity;
import com.ky.gaocheng.activity.equipmentInstallation.zhusumachange.ZhuisumahangeListActivity;
import com.ky.gaocheng.activity.my.shebei.SelectDevicesInfoActivity;
import com.ky.gaocheng.model.LoginUserInfo;
import com.ky.gaocheng.utils.http.BusinessHttpReqUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

/** 设备/气表更换、更换记录、二维码更换 */
@RunWith(RobolectricTestRunner.class)
public class ReplacementTest {
    /**
     * Tests reassign this field when they restart from the fixture, and the helpers read the field
     * each time, so they reach the current server.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // The fixture gives every test the same starting data; for example, the record count of 3
        // and the new id "4" asserted later depend on it.
        server = TestServer.start("replacement.json");
        // The token comes from this server instance, so every restart below is followed by another
        // login().
        login();
        Application app = RuntimeEnvironment.getApplication();
        // Granted on the shadow application, so the screens' location and camera permission checks
        // see them as allowed.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() { // 等请求回来，回调不落到后面的测试里
        TestServer.settle();
    }

    private void login() {
        // The token is built from the fixture user with userId "1", and LoginUserInfo is set to
        // that same id so the app side agrees with the server.
        JsonObject user = server.find("users", "userId", "1");
        BusinessHttpReqUtils.getInstance().saveToken(server.newToken(user));
        LoginUserInfo info = new LoginUserInfo();
        info.userId = "1";
        info.isLogin = true;
        BaseApplication.updateLoginUserInfo(info);
    }

    private static void click(View v) throws InterruptedException {
        // Sleeping before the click, not after, also spaces the first click in a test from any
        // earlier one.
        Thread.sleep(520); // ClickUtils / ReClickHelper：两次点击至少间隔 500ms
        v.performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String toast() {
        // String.valueOf gives the text "null" when no toast was shown, so equals and startsWith
        // in the waits never see a null.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** 现场位置：GPS 定位到 (lat, lng) */
    private static void locateAt(double lat, double lng) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(l);
    }

    private static <T extends Activity> T open(Class<T> c, Intent started) {
        // Fails on a wrong navigation target before another screen gets built; building from the
        // started intent passes its extras to the new activity.
        assertEquals(c.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(c, started).setup().get();
    }

    private static void scan(Activity a, String code) {
        // Takes the intent the screen launched for the scanner and answers exactly that request,
        // with the scanned text in result_string.
        Intent scanner = shadowOf(a).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scanner.getComponent().getClassName());
        Intent data = new Intent().putExtra("result_type", 1).putExtra("result_string", code);
        shadowOf(a).receiveResult(scanner, Activity.RESULT_OK, data);
    }

    /** 把一个接口换成回一段不是 JSON 的内容；数组在它被问到后为 true */
    private boolean[] html(String method, String path) {
        // A one-element array because the lambda can capture only effectively final locals but
        // still needs to set the flag the caller polls.
        boolean[] asked = {false};
        server.route(method, path, true, r -> {
            asked[0] = true;
            // A text/html "<html>" body, so the app's JSON parsing of the answer fails.
            return new StubServer.Raw("text/html", "<html>".getBytes());
        });
        return asked;
    }

    private static void answered(boolean[] asked) {
        // Waits for the request to reach the server, then settles so the app's failure callback
        // has already run when the caller asserts.
        waitFor(() -> asked[0]);
        TestServer.settle(); // 回答到了、回调跑完
    }

    /** 提交时服务器回一段不是 JSON 的内容：页面留着；换回好的服务器、重新登录后再提交，页面关闭 */
    private void unreadableAnswerKeepsScreenThenResubmits(Activity a, String path) throws Exception {
        boolean[] asked = html("POST", path);
        click(a.findViewById(R.id.tv_submit));
        answered(asked);
        // The unreadable answer must leave the screen open, with nothing lost, so the same screen
        // can submit again.
        assertFalse(a.isFinishing());
        // A restart from the fixture drops the html route, which is why the second submit reaches
        // the normal handler and the page finishes.
        server = TestServer.start("replacement.json");
        login();
        click(a.findViewById(R.id.tv_submit));
        waitFor(a::isFinishing);
    }

    /** 下拉/上拉的转圈收起 */
    private static void settles(RefreshLayout l) {
        waitFor(() -> {
            // Each poll advances the main looper 200 ms so the layout's closing animation can run;
            // the state only returns to None once it ends.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return l.getState() == RefreshState.None;
        });
    }

    /** 上拉加载先回不是 JSON 的内容、再回登录过期：各报一句，转圈收起 */
    private void loadMoreReportsAnUnreadablePageAndAnExpiredLogin(RefreshLayout l, String path) {
        html("GET", path);
        l.autoLoadMore();
        waitFor(() -> "获取列表数据失败".equals(toast()));
        // Settling between the two failures lets the second autoLoadMore start from an idle
        // layout.
        settles(l);
        server.route("GET", path, true, r -> StubServer.msg(401, "登录状态已过期"));
        l.autoLoadMore();
        waitFor(() -> "登录状态已过期，请重新登录".equals(toast()));
        settles(l);
    }

    private static RecyclerView list(Activity a, int count) {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // Also waits for at least one bound child, because callers read getChildAt(0) right after
        // this returns.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count && rv.getChildCount() > 0);
        return rv;
    }

    @Test
    public void findDeviceByScanAndUnknownNumber() throws Exception {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ShebeiCheckInfoActivity.class).putExtra("isUpkeepReplace", "0");
        ShebeiCheckInfoActivity a = Robolectric.buildActivity(ShebeiCheckInfoActivity.class, in).setup().get();
        a.findViewById(R.id.img_zixing).performClick();
        // The scanned text fills the number field, as the next assertion checks.
        scan(a, "101");
        assertEquals("101", text(a, R.id.ed_numberid));
        click(a.findViewById(R.id.tv_submit));
        View card = a.findViewById(R.id.ll);
        waitFor(() -> card.getVisibility() == View.VISIBLE);
        assertEquals("设备编号：101", text(a, R.id.tv_divice));
        assertEquals("赵敏", text(a, R.id.tv_name));
        assertEquals("在线", text(a, R.id.tv_type));

        ((EditText) a.findViewById(R.id.ed_numberid)).setText("999");
        click(a.findViewById(R.id.tv_submit));
        waitFor(() -> card.getVisibility() == View.GONE);
        assertEquals("未查询到该设备：999", toast());

        ((EditText) a.findViewById(R.id.ed_numberid)).setText("101");
        click(a.findViewById(R.id.tv_submit));
        waitFor(() -> card.getVisibility() == View.VISIBLE);
        // A 403 with a message replaces the device query; the card must hide and the message is
        // shown as sent.
        server.route("GET", "/appApi/device/queryDeviceInformation", true, r -> StubServer.msg(403, "无权查看该设备"));
        click(a.findViewById(R.id.tv_submit));
        waitFor(() -> card.getVisibility() == View.GONE); // 卡片不再留着上一台设备
        assertEquals("无权查看该设备", toast());
        // Restarting removes the 403 route, so the next query finds device 101 again and shows the
        // card.
        server = TestServer.start("replacement.json");
        login();
        click(a.findViewById(R.id.tv_submit));
        waitFor(() -> card.getVisibility() == View.VISIBLE);
        server.route("GET", "/appApi/device/queryDeviceInformation", true, r -> StubServer.msg(401, "登录状态已过期"));
        click(a.findViewById(R.id.tv_submit));
        waitFor(() -> card.getVisibility() == View.GONE);
        login();
        // An empty application/json body, which is not an error status, must still end in the
        // generic failure toast.
        server.route("GET", "/appApi/device/queryDeviceInformation", true, r -> new StubServer.Raw("application/json", new byte[0]));
        click(a.findViewById(R.id.tv_submit));
        waitFor(() -> "接口异常，请重试".equals(toast()));
    }

    @Test
    public void replaceMeterFromTheCard() throws Exception {
        // A point close enough for the distance check to pass, unlike the test below, which sits
        // 0.0791° of latitude further north (about 111 km per degree, so about 8.8 km).
        locateAt(38.0209, 114.85);
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ShebeiCheckInfoActivity.class).putExtra("isUpkeepReplace", "1");
        ShebeiCheckInfoActivity a = Robolectric.buildActivity(ShebeiCheckInfoActivity.class, in).setup().get();
        ((EditText) a.findViewById(R.id.ed_numberid)).setText("102");
        click(a.findViewById(R.id.tv_submit));
        waitFor(() -> a.findViewById(R.id.ll).getVisibility() == View.VISIBLE);
        // Tapping the shown card starts the replacement screen for that device, and open() checks
        // it is the expected class.
        a.findViewById(R.id.ll).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        ShebeiCheckInfogenghuanActivity g = open(ShebeiCheckInfogenghuanActivity.class, started);
        waitFor(() -> "102".equals(text(g, R.id.tv_shebei_namber)));
        assertEquals("孙磊", text(g, R.id.tv_name));
        assertEquals(View.VISIBLE, g.findViewById(R.id.ll_genghuan).getVisibility());
        assertEquals(View.GONE, g.findViewById(R.id.ll_yanshouqianzi).getVisibility()); // 该设备无需拍照签字

        ((EditText) g.findViewById(R.id.ed_shebei_code_new)).setText("104");
        ((EditText) g.findViewById(R.id.ed_replacereason)).setText("表具计量不准");
        click(g.findViewById(R.id.tv_submit));
        waitFor(g::isFinishing);
        assertEquals("更换成功", toast());
        // The fixture has three records, so the new replacement gets id "4".
        JsonObject rec = server.find("deviceReplacements", "id", "4");
        assertEquals("102", rec.get("oldDeviceId").getAsString());
        assertEquals("104", rec.get("deviceId").getAsString());
        assertEquals("1", rec.get("reviewState").getAsString());
        assertEquals("表具计量不准", rec.get("replaceReason").getAsString());
        // The new device takes over the old device's user name.
        assertEquals("孙磊", server.find("devices", "deviceId", "104").get("userName").getAsString());

        // Hands the replacement screen's result back to the card screen as if it had returned; in
        // response the card screen hides the card and empties the number field.
        shadowOf(a).receiveResult(started, shadowOf(g).getResultCode(), shadowOf(g).getResultIntent());
        assertEquals(View.GONE, a.findViewById(R.id.ll).getVisibility());
        assertEquals("", text(a, R.id.ed_numberid));
    }

    @Test
    public void replacementRefusedFarAwayOrWithoutSignature() throws Exception {
        locateAt(38.10, 114.85); // 约 9 公里外
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ShebeiCheckInfogenghuanActivity.class)
                .putExtra("deviceId", "102").putExtra("id", "").putExtra("isUpkeepReplace", "0");
        ShebeiCheckInfogenghuanActivity g = Robolectric.buildActivity(ShebeiCheckInfogenghuanActivity.class, in).setup().get();
        waitFor(() -> "102".equals(text(g, R.id.tv_shebei_namber)));
        assertEquals(View.GONE, g.findViewById(R.id.ll_genghuan).getVisibility());
        click(g.findViewById(R.id.tv_submit));
        // The empty-number check runs on the screen before any request, so the toast is asserted
        // at once, with no wait.
        assertEquals("请输入设备编号", toast());
        ((EditText) g.findViewById(R.id.ed_shebei_code_new)).setText("104");
        click(g.findViewById(R.id.tv_submit));
        waitFor(() -> toast().startsWith("距安装位置"));
        // Still three records: a submit refused for distance stores nothing.
        assertEquals(3, server.coll("deviceReplacements").size());
        // Routes the distance endpoint to a 500; its message is shown as sent.
        server.route("POST", "/getDistance", true, r -> StubServer.msg(500, "距离计算失败"));
        click(g.findViewById(R.id.tv_submit));
        waitFor(() -> "距离计算失败".equals(toast()));

        // 需拍照签字的设备：没签字时屏幕自己拦下
        in.putExtra("deviceId", "101");
        ShebeiCheckInfogenghuanActivity g2 = Robolectric.buildActivity(ShebeiCheckInfogenghuanActivity.class, in).setup().get();
        waitFor(() -> "101".equals(text(g2, R.id.tv_shebei_namber)));
        assertEquals(View.VISIBLE, g2.findViewById(R.id.ll_yanshouqianzi).getVisibility());
        ((EditText) g2.findViewById(R.id.ed_shebei_code_new)).setText("104");
        click(g2.findViewById(R.id.tv_submit));
        // Asserted with no wait, because the missing signature is caught before any request.
        assertEquals("请让用户签字", toast());

        // 设备信息没取到：不拨号，也不提交
        boolean[] asked = html("GET", "/appApi/device/queryDeviceDetails");
        ShebeiCheckInfogenghuanActivity g3 = Robolectric.buildActivity(ShebeiCheckInfogenghuanActivity.class, in).setup().get();
        answered(asked);
        click(g3.findViewById(R.id.img_phone));
        ((EditText) g3.findViewById(R.id.ed_shebei_code_new)).setText("104");
        click(g3.findViewById(R.id.tv_submit));
        assertEquals("获取设备信息失败", toast());
    }

    @Test
    public void recordTabsAndResubmitRejected() throws Exception {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ShebeiCheckListActivity.class).putExtra("isUpkeepReplace", "0");
        ShebeiCheckListActivity a = Robolectric.buildActivity(ShebeiCheckListActivity.class, in).setup().get();
        com.google.android.material.tabs.TabLayout tabs = a.findViewById(R.id.title_tab_layout);
        // Three tabs; the first tab's list holds one record.
        assertEquals(3, tabs.getTabCount());
        RecyclerView confirmed = list(a, 1);
        assertEquals("设备编号：101", ((TextView) confirmed.getChildAt(0).findViewById(R.id.tv_divice)).getText().toString());

        tabs.getTabAt(1).select();
        // Waits until all three tab fragments exist; index 1 is the tab opened by getTabAt(1).
        waitFor(() -> a.getSupportFragmentManager().getFragments().size() == 3);
        androidx.fragment.app.Fragment rejected = a.getSupportFragmentManager().getFragments().get(1);
        RecyclerView rv = rejected.getView().findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter().getItemCount() == 1 && rv.getChildCount() > 0);
        rv.getChildAt(0).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        // The tapped record's id "2" is passed on, so the replacement screen loads that record.
        assertEquals("2", started.getStringExtra("id"));
        // Located near enough that the resubmission passes the distance check.
        locateAt(38.02, 114.85);
        ShebeiCheckInfogenghuanActivity g = open(ShebeiCheckInfogenghuanActivity.class, started);
        waitFor(() -> g.findViewById(R.id.ll_bohui).getVisibility() == View.VISIBLE);
        assertEquals("新设备编号与铭牌不符", text(g, R.id.tv_bohui));
        assertEquals("099", text(g, R.id.tv_shebei_namber));
        // The rejected record pre-fills the old number "099" and the new number "102" along with
        // the rejection reason.
        assertEquals("102", text(g, R.id.ed_shebei_code_new));
        unreadableAnswerKeepsScreenThenResubmits(g, "/appApi/device/replaceEquipment");
        assertEquals("重新提交成功", toast());
        // The resubmission updates record "2" in place instead of adding a new one.
        JsonObject rec = server.find("deviceReplacements", "id", "2");
        assertEquals("1", rec.get("reviewState").getAsString());
        assertEquals("099", rec.get("oldDeviceId").getAsString());
    }

    @Test
    public void recordTabLoadsMorePagesAndEndsTheSpinnerOnErrors() throws Exception {
        JsonObject confirmed = server.find("deviceReplacements", "id", "1");
        for (int i = 0; i < 31; i++) { // 已确认共 32 条：15 + 15 + 2
            JsonObject r = confirmed.deepCopy();
            // The copies get ids 10 through 40.
            r.addProperty("id", "" + (10 + i));
            server.coll("deviceReplacements").add(r);
        }
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ShebeiCheckListActivity.class).putExtra("isUpkeepReplace", "0");
        ShebeiCheckListActivity a = Robolectric.buildActivity(ShebeiCheckListActivity.class, in).setup().get();
        RecyclerView rv = list(a, 15);
        // Fragment 0 is the first tab, whose list is the one being paged.
        RefreshLayout layout = a.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.refreshLayout);
        // Waits for the first load's spinner to close before asking for more.
        settles(layout);
        layout.autoLoadMore();
        waitFor(() -> rv.getAdapter().getItemCount() == 30);
        settles(layout);

        // A 500 with a message gives the failure text plus ": " and the message, while an
        // unreadable page (in the helper below) gives the bare text.
        server.route("GET", "/appApi/device/queryDeviceReplacementRecords", true, r -> StubServer.msg(500, "服务器错误"));
        layout.autoLoadMore();
        waitFor(() -> "获取列表数据失败: 服务器错误".equals(toast()));
        settles(layout);
        loadMoreReportsAnUnreadablePageAndAnExpiredLogin(layout, "/appApi/device/queryDeviceReplacementRecords");
        // Once the server is stopped, each autoLoadMore must still be loading after 1 s and then
        // close; doing it twice shows the list was not marked as having no more pages.
        server.stop(); // 网络失败：转圈收起，也不当作没有更多，还能再上拉
        for (int i = 0; i < 2; i++) {
            layout.autoLoadMore();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(layout.isLoading());
            settles(layout);
        }
        // Still two pages (15 + 15): no failed load added or dropped items.
        assertEquals(30, rv.getAdapter().getItemCount());
    }

    @Test
    public void recordListsEndTheSpinnerOnErrors() throws Exception {
        // Routed before the screen opens, so its first load already gets the unreadable answer.
        html("GET", "/appApi/device/queryDeviceReplacementRecords");
        ShebeiCheckGenghuanListActivity g = Robolectric.buildActivity(ShebeiCheckGenghuanListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // 列表只由 autoRefresh 的下拉动画加载
        waitFor(() -> "获取列表数据失败".equals(toast()));
        RefreshLayout gl = g.findViewById(R.id.refreshLayout);
        settles(gl);

        // Sixteen records for employee 1, one more than the 15 on the first page, so a second page
        // exists for the load-more failures to hit.
        for (int i = 0; i < 16; i++) {
            JsonObject q = new JsonObject();
            q.addProperty("id", i + 1);
            q.addProperty("employeeId", 1);
            q.addProperty("userName", "用户" + i);
            server.coll("qrCodeReplacements").add(q);
        }
        ZhuisumahangeListActivity z = Robolectric.buildActivity(ZhuisumahangeListActivity.class).setup().get();
        RecyclerView rv = list(z, 15);
        RefreshLayout zl = z.findViewById(R.id.refreshLayout);
        settles(zl);
        // The earlier screen already showed this same failure text, so the toast is cleared to
        // keep that old toast from satisfying the helper's wait.
        ShadowToast.reset();
        loadMoreReportsAnUnreadablePageAndAnExpiredLogin(zl, "/appApi/device/queryTheListOfReplacementQRCodes");
        // Still 15 after both failed pages.
        assertEquals(15, rv.getAdapter().getItemCount());

        // Cleared again, because the helper just produced the same expiry text that is awaited
        // below.
        ShadowToast.reset();
        server.route("GET", "/appApi/device/queryDeviceReplacementRecords", true, r -> StubServer.msg(401, "登录状态已过期"));
        // A pull-to-refresh, not a load-more, must also report the expired login and close its
        // spinner.
        gl.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> "登录状态已过期，请重新登录".equals(toast()));
        settles(gl);
    }

    @Test
    public void allRecordsOpenTheDevice() {
        ShebeiCheckGenghuanListActivity a = Robolectric.buildActivity(ShebeiCheckGenghuanListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // 列表只由 autoRefresh 的下拉动画加载
        // The all-records list holds the fixture's three records, with device 102 first.
        RecyclerView rv = list(a, 3);
        assertEquals("设备编号：102", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_divice)).getText().toString());
        rv.getChildAt(0).performClick();
        SelectDevicesInfoActivity d = open(SelectDevicesInfoActivity.class, shadowOf(a).getNextStartedActivity());
        // Waits for the device-info screen's own request to fill the number.
        waitFor(() -> text(d, R.id.tv_divice).length() > 0);
        assertEquals("设备编号：102", text(d, R.id.tv_divice));
        assertEquals("报警", text(d, R.id.tv_type));
    }

    @Test
    public void changeQrCodeOfAUser() throws Exception {
        ZhuisumahangeActivity a = Robolectric.buildActivity(ZhuisumahangeActivity.class).setup().get();
        click(a.findViewById(R.id.tv_submit));
        // Asserted with no wait: an empty scan is refused before any request.
        assertEquals("请扫描二维码", toast());
        a.findViewById(R.id.img_zixing).performClick();
        scan(a, "https://qr.example/scan?id=QRNEW1&type=1");
        click(a.findViewById(R.id.tv_submit)); // 还没选用户
        assertEquals("请选择用户", toast());

        ((EditText) a.findViewById(R.id.ed_ranqi_code)).setText("GM20240001");
        // The lookup button starts the user-search screen with zhuisumaid "1".
        a.findViewById(R.id.tv_chaxun).performClick();
        Intent lookup = shadowOf(a).getNextStartedActivity();
        assertEquals("1", lookup.getStringExtra("zhuisumaid"));
        EquipmentCheckActivity check = open(EquipmentCheckActivity.class, lookup);
        RecyclerView rv = check.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getChildCount() == 1);
        ((CheckBox) rv.getChildAt(0).findViewById(R.id.checkbox)).setChecked(true);
        // Checking the one row and submitting sets the search screen's result, which is handed
        // back as if that screen had returned.
        check.findViewById(R.id.tv_submit).performClick();
        shadowOf(a).receiveResult(lookup, shadowOf(check).getResultCode(), shadowOf(check).getResultIntent());
        assertEquals("赵敏", text(a, R.id.tv_name));
        assertEquals("101", text(a, R.id.tv_shebei_code));

        a.findViewById(R.id.img_zixing).performClick();
        // This rejected scan also discards the valid code scanned earlier, so submit is refused
        // even though a user is now chosen.
        scan(a, "{\"type\":\"2\",\"id\":\"QRX\"}"); // 不是户内二维码
        click(a.findViewById(R.id.tv_submit));
        assertEquals("请扫描二维码", toast());
        for (String bad : new String[]{"https://qr.example/scan?id=QRY", "{\"id\":\"QRZ\"}"}) { // 缺 type 的链接和 JSON
            a.findViewById(R.id.img_zixing).performClick();
            scan(a, bad);
            click(a.findViewById(R.id.tv_submit));
            assertEquals(bad, "请扫描二维码", toast());
        }
        a.findViewById(R.id.img_zixing).performClick();
        scan(a, "https://qr.example/scan?id=QRNEW1&type=1");
        // Only the id taken from an accepted link is shown.
        assertEquals("QRNEW1", text(a, R.id.tv_zixing));
        unreadableAnswerKeepsScreenThenResubmits(a, "/appApi/device/replaceQRCode");
        // The server now stores the new code on device 101.
        assertEquals("QRNEW1", server.find("devices", "deviceId", "101").get("qrCodeId").getAsString());

        // After success the screen opens the QR-replacement records, which show the one new
        // record.
        ZhuisumahangeListActivity l = open(ZhuisumahangeListActivity.class, shadowOf(a).getNextStartedActivity());
        RecyclerView records = list(l, 1);
        assertEquals("赵敏", ((TextView) records.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }
}
