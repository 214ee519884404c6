/*
 * Robolectric tests that host the service-tab fragment in a plain ShopActivity, point it at a stub
 * server loaded from the menus fixture, and check its expandable menu list, the screen or toast
 * each menu opens, and the scan flow. setUp clears the logged-in user before the fragment
 * attaches, so each test starts logged out and must call login() before using the list. tap() lays
 * the list out and clicks the row whose name text matches. scan() builds on tap by faking the
 * capture screen's result, and the tests then follow what the binding lookup opens. next()
 * consumes started-activity intents one at a time, so each assertion sees only the intent from its
 * own tap.
 */
package com.ky.gaocheng;

import static com.ky.gaocheng.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ky.gaocheng.activity.NewsListActivity;
import com.ky.gaocheng.activity.equipmentInstallation.EquipmentInstallationActivity;
import com.ky.gaocheng.activity.equipmentInstallation.shebeichange.ShebeiCheckInfoActivity;
import com.ky.gaocheng.activity.indoor.indooruser.ClientInfoCityEditActivity;
import com.ky.gaocheng.activity.indoor.indooruser.ClientInfoEditActivity;
import com.ky.gaocheng.activity.shop.ShopActivity;
import com.ky.gaocheng.fragment.FuwuNewFragment;
import com.ky.gaocheng.model.LoginUserInfo;
import com.ky.gaocheng.utils.http.BusinessHttpReqUtils;
import com.ky.gaocheng.utils.widget.CustomExpandableListView;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** 服务页：全部菜单分组、点菜单打开页面、扫一扫 */
@RunWith(RobolectricTestRunner.class)
public class FuwuTabTest {
    /**
     * Started fresh for each test; login() builds its token from this server's user records, and a
     * scan test adds a binding to one of its collections while running.
     */
    private StubServer server;
    private ShopActivity host;
    private CustomExpandableListView list;

    @Before
    public void setUp() {
        server = TestServer.start("menus.json");
        // Clearing the login before the fragment exists is what lets the first test assert that no
        // menu adapter is set until login.
        BaseApplication.updateLoginUserInfo(null);
        host = Robolectric.buildActivity(ShopActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its list is already in the activity
        // when it is looked up on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FuwuNewFragment()).commitNow();
        list = host.findViewById(R.id.expandablelistview);
    }

    @After
    public void tearDown() { // 等请求回来，回调不落到后面的测试里
        TestServer.settle();
    }

    private void login() {
        // The token is made by the stub server for the user record whose userId is "1" and saved
        // through BusinessHttpReqUtils before the login info is published.
        BusinessHttpReqUtils.getInstance().saveToken(server.newToken(server.find("users", "userId", "1")));
        LoginUserInfo info = new LoginUserInfo();
        info.isLogin = true;
        info.nickName = "张伟";
        // Publishing login info with isLogin true is followed by waiting for the adapter, so
        // callers can use the list as soon as this returns.
        BaseApplication.updateLoginUserInfo(info);
        waitFor(() -> list.getExpandableListAdapter() != null);
    }

    /** 点菜单名所在的行 */
    private void tap(String menuName) {
        // Explicit measure and layout at a 1080 px width make the list hold row views as children,
        // which the loop below needs; without it getChildCount has nothing to search.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_menu_name);
            // Rows without a tv_menu_name view give null and are skipped, so only menu rows are
            // compared by their exact text.
            if (name != null && name.getText().toString().equals(menuName)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        // Fails with the missing menu's name instead of silently doing nothing, so a renamed menu
        // shows up clearly in the test output.
        throw new AssertionError("没有菜单：" + menuName);
    }

    private Intent next() {
        // Robolectric removes the intent it returns from the queue and gives null when none is
        // left, which is how a menu that opens nothing is detected.
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void loggedInListsAllGroupsExpandedAndMenusOpenTheirScreens() {
        assertNull(list.getExpandableListAdapter()); // 未登录时不请求菜单
        login();
        // The fixture is expected to give three groups, and each one must already be expanded
        // after login.
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());
        for (int i = 0; i < 3; i++) assertTrue(list.isGroupExpanded(i));

        tap("设备安装");
        assertEquals(EquipmentInstallationActivity.class.getName(), next().getComponent().getClassName());
        tap("设备更换");
        Intent i = next();
        assertEquals(ShebeiCheckInfoActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("0", i.getStringExtra("isUpkeepReplace"));
        tap("工作指引");
        i = next();
        assertEquals(NewsListActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("4", i.getStringExtra("newsType"));
        tap("线上缴费-IC卡缴费");
        // The IC-card payment menu starts no activity; it only shows a not-yet-available toast.
        assertNull(next());
        assertEquals("线上缴费-IC卡缴费正在开发中...", ShadowToast.getTextOfLatestToast());
    }

    private void scan(String code) {
        // Camera permission is granted first so that tapping the scan menu reaches the capture
        // screen, which is asserted next.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap("扫一扫");
        // Robolectric keeps activities started for a result in their own queue, which is read
        // here; the plain queue also gets the intent and is drained at the next step.
        Intent scan = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        next(); // 扫码页已打开
        Intent data = new Intent().putExtra(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_SUCCESS).putExtra(CodeUtils.RESULT_STRING, code);
        // Delivers a successful capture result to the host, much as the capture screen would on
        // finishing, carrying the scanned text under the library's result keys.
        shadowOf(host).receiveResult(scan, Activity.RESULT_OK, data);
    }

    @Test
    public void scanABoundCodeOpensTheUsersEditor() {
        login();
        scan("{\"id\":\"QR0001\",\"type\":\"1\"}");
        // peek leaves the intent queued, so next() below still returns it once the binding lookup
        // has started the editor.
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent i = next();
        assertEquals(ClientInfoCityEditActivity.class.getName(), i.getComponent().getClassName());
        ClientInfoCityEditActivity e = Robolectric.buildActivity(ClientInfoCityEditActivity.class, i).setup().get();
        assertEquals("城镇天然气用户", ((TextView) e.findViewById(R.id.user_type)).getText().toString());
        assertEquals("赵敏", ((EditText) e.findViewById(R.id.user_name_et)).getText().toString());
        assertEquals("GM20240001", ((EditText) e.findViewById(R.id.gasmeterno_et)).getText().toString());

        // 绑定的工业用户（6）：标签与类型选择框一致
        server.coll("userBindings").add(com.google.gson.JsonParser.parseString("{\"qrcodeId\":\"QR0006\",\"type\":\"1\",\"userType\":\"6\",\"userName\":\"昌黎机械厂\"}").getAsJsonObject());
        scan("{\"id\":\"QR0006\",\"type\":\"1\"}");
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        ClientInfoEditActivity f = Robolectric.buildActivity(ClientInfoEditActivity.class, next()).setup().get();
        assertEquals("工业用户", ((TextView) f.findViewById(R.id.user_type)).getText().toString());
    }

    @Test
    public void scanAnUnboundLinkOffersTheUserTypesAndOpensAnEmptyEditor() {
        login();
        // The link form carries the code in its query string; the fixture has no binding for it,
        // so a not-bound toast and a type-choice dialog follow.
        scan("http://www.company.example/qr?id=QR9999&type=1");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(ShadowToast.showedToast("该二维码未绑定用户"));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog offers four user types; item 3 leads to the industrial-user editor with an
        // empty name field.
        assertEquals(4, d.getListView().getAdapter().getCount());
        shadowOf(d).clickOnItem(3);
        Intent i = next();
        assertEquals(ClientInfoEditActivity.class.getName(), i.getComponent().getClassName());
        ClientInfoEditActivity e = Robolectric.buildActivity(ClientInfoEditActivity.class, i).setup().get();
        assertEquals("工业用户", ((TextView) e.findViewById(R.id.user_type)).getText().toString());
        assertEquals("", ((EditText) e.findViewById(R.id.user_name_et)).getText().toString());
    }
}
