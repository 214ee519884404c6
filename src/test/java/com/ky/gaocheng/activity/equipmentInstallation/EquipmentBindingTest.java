/*
 * Robolectric tests that drive the equipment binding screens against a stub HTTP server seeded
 * from a fixture. They cover looking up a gas user by meter number, binding a scanned device
 * behind an SMS code, listing binding records by status, and opening, editing, voiding and paging
 * those records. They also cover unreadable or failed replies. Each test gets a fresh server,
 * token, login and location from setUp. The helpers below lay views out at a fixed size so list
 * rows exist, then find rows, popups and dialogs, or build fake scanner results. Tests assert on
 * UI text, toasts, started intents and the documents the server stored.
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
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ky.gaocheng.BaseApplication;
import com.ky.gaocheng.R;
import com.ky.gaocheng.TestServer;
import com.ky.gaocheng.model.EmployeeQueryUserBindingRecordBean;
import com.ky.gaocheng.model.LoginUserInfo;
import com.ky.gaocheng.model.RefreshEquipmentInstallationListEvent;
import com.ky.gaocheng.model.SelectUserGasMeterNo;
import com.ky.gaocheng.utils.http.BusinessHttpReqUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StubServer;

/**
 * Every test reads and writes the same two fields, which setUp refills before each test, so no
 * server data carries over between tests.
 */
@RunWith(RobolectricTestRunner.class)
public class EquipmentBindingTest {
    /**
     * The stub server for the current test; tests read its stored collections with find and coll,
     * and swap endpoint handlers with route.
     */
    private StubServer server;
    private Application app;

    @Before
    public void setUp() {
        // Each test starts from a fresh copy of the bind.json fixture, so records added or voided
        // in one test are absent in the next.
        server = TestServer.start("bind.json");
        // The saved token is minted for the fixture user found by userName, so the app's requests
        // authenticate as that employee on the stub server.
        BusinessHttpReqUtils.getInstance().saveToken(server.newToken(server.find("users", "userName", "zhangwei")));
        // The app also reads the logged-in user from BaseApplication, so a minimal logged-in
        // LoginUserInfo is installed alongside the token.
        LoginUserInfo user = new LoginUserInfo();
        user.userId = "1";
        user.isLogin = true;
        BaseApplication.updateLoginUserInfo(user);
        app = RuntimeEnvironment.getApplication();
        // Granting these up front means screens that need location or the camera find them already
        // granted and do not stop to ask.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA);
        // Enabling the network provider and pushing one fixed fix gives location-reading code a
        // last known position without real hardware.
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location loc = new Location(LocationManager.NETWORK_PROVIDER);
        loc.setLatitude(38.02);
        loc.setLongitude(114.85);
        loc.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(loc);
    }

    @After
    public void tearDown() { // 等请求回来，回调不落到后面的测试里
        TestServer.settle();
    }

    /**
     * Robolectric lays nothing out on its own, so lists have no child views until measured; width
     * is fixed at 1080 and height may grow to 40000, so every row that fits in that height gets a
     * real view.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that has no laid-out holder, so
     * asking for a row beyond the 40000 height ends in a NullPointerException rather than a false
     * result.
     */
    private static View row(RecyclerView rv, int pos) {
        layout(rv);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /**
     * Each call costs over half a second of real time, so it is kept for submit buttons guarded
     * against repeated clicks; plain performClick is used elsewhere.
     */
    private static void click(View v) {
        try {
            Thread.sleep(550); // ReClickHelper / ClickUtils：0.5 秒内的重复点击无效
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        v.performClick();
        // The condition is already true, so this returns as soon as waitFor first checks it,
        // giving work queued by the click a chance to run.
        waitFor(() -> true);
    }

    private static String toast() {
        // String.valueOf turns a missing toast into the text "null", so an assertEquals against it
        // fails cleanly instead of throwing.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Pre-order walk: a view's own text comes before its children's, and EditText and Button count
     * since both extend TextView.
     */
    private static void texts(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** 记录页第 tab 页的各行（GridView 的子项） */
    private static List<View> records(FragmentActivity a, int tab) {
        // The tag has the form android:switcher:viewId:position that a FragmentPagerAdapter gives
        // each page; if that page has not been created the lookup is null and getView throws.
        View page = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + tab).getView();
        List<View> rows = new ArrayList<>();
        layout(page);
        collectRows(page, rows);
        return rows;
    }

    /**
     * Descent stops at a GridView and only its direct children are taken, so with several grids
     * (one per date group) rows come out in layout order, grid after grid.
     */
    private static void collectRows(View v, List<View> out) {
        if (v instanceof GridView) {
            for (int i = 0; i < ((GridView) v).getChildCount(); i++) out.add(((GridView) v).getChildAt(i));
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectRows(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /**
     * For example, children showing A and B give "A|B"; tests only call contains on it, so the
     * separator just keeps neighbouring texts apart.
     */
    private static String rowText(View row) {
        List<String> t = new ArrayList<>();
        texts(row, t);
        return String.join("|", t);
    }

    private static android.widget.PopupWindow popup() {
        // Only the most recent popup is returned, so after a second popup opens the first is no
        // longer reachable here; null until any popup shows.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Labels must match exactly; the popup's content view is returned so the caller can press
     * tv_ok in the same popup after the pick.
     */
    private static View pickFromPopup(String label) {
        View content = popup().getContentView();
        RecyclerView rv = content.findViewById(R.id.recyclerView);
        layout(rv);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View item = row(rv, i);
            if (((TextView) item.findViewById(R.id.tv_name)).getText().toString().equals(label)) {
                item.performClick();
                return content;
            }
        }
        throw new AssertionError("没有 " + label);
    }

    /**
     * The dialog of a DialogFragment exists only after the fragment starts, so waiting just for
     * the fragment to be added could return before there is a window to search.
     */
    private static View dialogView(FragmentActivity a, String tag) {
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null
                && ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).getDialog() != null);
        return ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    /**
     * Builds the extras a scan screen hands back: result_type 1 plus the scanned text; tests feed
     * it through receiveResult instead of starting a real scanner.
     */
    private static Intent scanResult(String code) {
        Bundle b = new Bundle();
        b.putInt("result_type", 1);
        b.putString("result_string", code);
        return new Intent().putExtras(b);
    }

    @Test
    public void checkActivityLooksUpMeterAndReturnsExactlyOneUser() {
        Intent in = new Intent(app, EquipmentCheckActivity.class).putExtra("zhuisumaid", "0").putExtra("edRanqiCode", "GM20240004");
        EquipmentCheckActivity a = Robolectric.buildActivity(EquipmentCheckActivity.class, in).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // The lookup starts from the edRanqiCode extra, so rows arrive asynchronously and the wait
        // is for exactly one row.
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        View item = row(rv, 0);
        assertEquals("周芳", ((TextView) item.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("未安装", ((TextView) item.findViewById(R.id.check_tv)).getText().toString());

        a.findViewById(R.id.tv_submit).performClick(); // 没选
        assertEquals("请选中所要查询的信息", toast());
        assertFalse(a.isFinishing());

        ((CheckBox) item.findViewById(R.id.checkbox)).setChecked(true);
        a.findViewById(R.id.tv_submit).performClick();
        assertTrue(a.isFinishing());
        // Result code 101 is also the code EquipmentInstallationActivity is fed in the binding
        // tests when it receives the chosen user.
        assertEquals(101, shadowOf(a).getResultCode());
        SelectUserGasMeterNo.DataDTO d = (SelectUserGasMeterNo.DataDTO) shadowOf(a).getResultIntent().getSerializableExtra("list");
        assertEquals("GM20240004", d.gasMeterNo);

        // 已绑定设备的表号：行不可选
        ((EditText) a.findViewById(R.id.ed_numberid)).setText("GM20240001");
        a.findViewById(R.id.tv_chaxun).performClick();
        // The row count is one for both queries, so the wait keys on the user name in the adapter
        // data to know the second result has replaced the first.
        waitFor(() -> "赵敏".equals(((SelectUserGasMeterNo.DataDTO) ((EquipmentCheckAdapter) rv.getAdapter()).getData().get(0)).userName));
        assertEquals("已安装", ((TextView) row(rv, 0).findViewById(R.id.check_tv)).getText().toString());
        assertFalse(row(rv, 0).findViewById(R.id.checkbox).isEnabled());
        // Clearing toasts makes the next assertion prove a new warning was shown, not the one left
        // from the first empty submit.
        ShadowToast.reset();
        a.findViewById(R.id.tv_submit).performClick(); // 上次选中的行已不在这次的结果里
        assertEquals("请选中所要查询的信息", toast());
    }

    @Test
    public void bindDeviceThenRecordsShowItAsPending() throws Exception {
        EquipmentInstallationActivity a = Robolectric.buildActivity(EquipmentInstallationActivity.class).setup().get();
        a.findViewById(R.id.tv_chaxun).performClick();
        // getNextStartedActivity removes the intent from the queue; passing that same intent to
        // receiveResult lets Robolectric match it to the request it answers.
        Intent check = shadowOf(a).getNextStartedActivity();
        assertEquals(EquipmentCheckActivity.class.getName(), check.getComponent().getClassName());
        SelectUserGasMeterNo.DataDTO user = new Gson().fromJson(server.find("gasUsers", "gasMeterNo", "GM20240004"), SelectUserGasMeterNo.DataDTO.class);
        shadowOf(a).receiveResult(check, 101, new Intent().putExtra("list", user));
        assertEquals("周芳", ((EditText) a.findViewById(R.id.ed_name)).getText().toString());

        a.findViewById(R.id.ed_address).performClick();
        waitFor(() -> popup() != null);
        pickFromPopup("廉州镇").findViewById(R.id.tv_ok).performClick();
        assertEquals("河北省石家庄市藁城区廉州镇", ((TextView) a.findViewById(R.id.ed_address)).getText().toString());
        // Remembering the town popup lets the next wait tell when the village popup has replaced
        // it as the latest popup.
        View towns = popup().getContentView();
        a.findViewById(R.id.tv_cun).performClick();
        waitFor(() -> popup().getContentView() != towns);
        pickFromPopup("东关村").findViewById(R.id.tv_ok).performClick();
        assertEquals("东关村", ((TextView) a.findViewById(R.id.tv_cun)).getText().toString());
        ((EditText) a.findViewById(R.id.detail_address_et)).setText("东街5号");

        a.findViewById(R.id.img_bianhao_number).performClick();
        // The scanned text "204" becomes the device id; the server lookup by deviceId 204 below
        // depends on it.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, scanResult("204"));
        a.findViewById(R.id.img_zixing).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, scanResult("{\"id\":\"QR204\",\"type\":\"1\"}"));
        assertEquals("QR204", ((TextView) a.findViewById(R.id.tv_zixing)).getText().toString());

        click(a.findViewById(R.id.tv_submit));
        View dlg = dialogView(a, "Editialog");
        assertEquals("13900000004", ((TextView) dlg.findViewById(R.id.phone_et)).getText().toString());
        dlg.findViewById(R.id.tv_yanzhengma).performClick();
        // The test cannot receive an SMS, so it waits for the stub server to store the code for
        // that phone and types it in from there.
        waitFor(() -> server.find("smsCodes", "phone", "13900000004") != null);
        ((EditText) dlg.findViewById(R.id.code_et)).setText(server.find("smsCodes", "phone", "13900000004").get("code").getAsString());
        click(dlg.findViewById(R.id.tv_submit));
        waitFor(a::isFinishing);
        Intent rec = shadowOf(a).getNextStartedActivity();
        assertEquals(EquipmentInstallationRecordActivity.class.getName(), rec.getComponent().getClassName());
        JsonObject d = server.find("devices", "deviceId", "204");
        // A new binding is stored with bindingStatus "0", the status shown on tab 0 of the records
        // screen.
        assertEquals("0", d.get("bindingStatus").getAsString());
        // The region is stored as the province, city, district, town and village names joined by
        // commas, in that order.
        assertEquals("河北省,石家庄市,藁城区,廉州镇,东关村", d.get("region").getAsString());

        // The records screen is built from the intent the binding screen started, so it opens with
        // whatever extras that intent carried.
        EquipmentInstallationRecordActivity r = Robolectric.buildActivity(EquipmentInstallationRecordActivity.class, rec).setup().get();
        // Two rows: the binding just made and one tab 0 record the fixture already holds for this
        // employee.
        waitFor(() -> records(r, 0).size() == 2);
        String first = rowText(records(r, 0).get(0));
        assertTrue(first, first.contains("周芳") && first.contains("待确认") && first.contains("GM20240004"));
    }

    @Test
    public void recordsByStatusOpenAcceptanceEditAndVoid() {
        EquipmentInstallationRecordActivity r = Robolectric.buildActivity(EquipmentInstallationRecordActivity.class).setup().get();
        // Tabs 0 and 1 are each expected to hold one fixture record; tab 4 holds voided records
        // and starts empty.
        waitFor(() -> records(r, 0).size() == 1 && records(r, 1).size() == 1);
        assertTrue(rowText(records(r, 0).get(0)).contains("赵敏")); // 203 是别的员工绑定的
        assertTrue(rowText(records(r, 1).get(0)).contains("孙磊"));
        assertEquals(0, records(r, 4).size());

        View row = records(r, 0).get(0);
        GridView grid = (GridView) row.getParent();
        // Clicking the grid item, not the row view, fires the grid's item-click listener, which
        // opens the acceptance screen with the record as the data extra.
        grid.performItemClick(row, 0, 0);
        Intent open = shadowOf(r).getNextStartedActivity();
        assertEquals(EquipmentAnjianYanshouActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("201", ((EmployeeQueryUserBindingRecordBean.RowsDTO.RowsDTO1) open.getSerializableExtra("data")).deviceId);

        row.findViewById(R.id.tv_bainji).performClick();
        Intent edit = shadowOf(r).getNextStartedActivity();
        assertEquals(EquipmentInstallationChangeActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("0", edit.getStringExtra("type"));

        row.findViewById(R.id.tv_baoxiao).performClick();
        // Voiding asks for confirmation in a dialog fragment tagged finish, whose label names the
        // record's user.
        View dlg = dialogView(r, "finish");
        assertTrue(((TextView) dlg.findViewById(R.id.label_tv)).getText().toString().contains("赵敏"));
        click(dlg.findViewById(R.id.tv_yes));
        waitFor(() -> records(r, 0).isEmpty() && records(r, 4).size() == 1);
        // Confirming sets the device's bindingStatus to "999" on the server, and after reloading
        // the record moves from tab 0 to tab 4.
        assertEquals("999", server.find("devices", "deviceId", "201").get("bindingStatus").getAsString());
        assertTrue(rowText(records(r, 4).get(0)).contains("已作废"));
    }

    @Test
    public void recordsLoadTheNextPage() {
        EquipmentInstallationRecordActivity r = openRecordsWithSixteenMore();
        View page = r.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":0").getView();
        ((SmartRefreshLayout) page.findViewById(R.id.refreshLayout)).autoLoadMore();
        // Seventeen rows are the fifteen from page one plus the sixteenth new record and device
        // 201, both from page two.
        waitFor(() -> records(r, 0).size() == 17); // 续页的同日记录并入原组，新日期的组也展开
        assertTrue(rowText(records(r, 0).get(15)).contains("用户15"));
        assertTrue(rowText(records(r, 0).get(16)).contains("赵敏"));
    }

    @Test
    public void editBindingSavesOnServer() {
        // The record is built straight from the server's device document, so the edit screen
        // starts from the fixture values of device 201.
        EmployeeQueryUserBindingRecordBean.RowsDTO.RowsDTO1 data = new Gson().fromJson(server.find("devices", "deviceId", "201"),
                EmployeeQueryUserBindingRecordBean.RowsDTO.RowsDTO1.class);
        Intent in = new Intent(app, EquipmentInstallationChangeActivity.class).putExtra("data", data).putExtra("type", "0");
        EquipmentInstallationChangeActivity a = Robolectric.buildActivity(EquipmentInstallationChangeActivity.class, in).setup().get();
        assertEquals("东关村", ((TextView) a.findViewById(R.id.tv_cun)).getText().toString());
        ((EditText) a.findViewById(R.id.ed_name)).setText("赵敏敏");
        ((EditText) a.findViewById(R.id.ed_gas_meter_namber)).setText("GM20240009");
        click(a.findViewById(R.id.tv_submit)); // 手机号没改：不需要短信
        waitFor(a::isFinishing);
        // Success is reported back through RESULT_OK and then checked against the fields saved for
        // device 201.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        JsonObject d = server.find("devices", "deviceId", "201");
        assertEquals("赵敏敏", d.get("userName").getAsString());
        assertEquals("GM20240009", d.get("gasMeterNumber").getAsString());
    }

    @Test
    public void bindingRefusesStaleChoicesAndSurvivesBadReplies() {
        ActivityController<EquipmentInstallationActivity> c = Robolectric.buildActivity(EquipmentInstallationActivity.class).setup();
        EquipmentInstallationActivity a = c.get();
        a.findViewById(R.id.tv_chaxun).performClick();
        SelectUserGasMeterNo.DataDTO user = new Gson().fromJson(server.find("gasUsers", "gasMeterNo", "GM20240004"), SelectUserGasMeterNo.DataDTO.class);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), 101, new Intent().putExtra("list", user));
        // Fills in the gas user by a 101 result, then the town and village, so only the QR step is
        // left to vary.
        pickVillageAfterAnEmptyOk(a, R.id.ed_address);
        ((EditText) a.findViewById(R.id.detail_address_et)).setText("东街5号");
        a.findViewById(R.id.img_bianhao_number).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, scanResult("204"));
        a.findViewById(R.id.img_zixing).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, scanResult("http://qr.example/q?id=QR204")); // 缺 type
        assertEquals("二维码错误", toast());
        click(a.findViewById(R.id.tv_submit));
        // The unreadable QR from before was not kept, so submitting still asks for a scan.
        assertEquals("请扫描二维码", toast());

        a.findViewById(R.id.img_zixing).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, scanResult("{\"id\":\"QR204\",\"type\":\"1\"}"));
        // Replacing the bind endpoint with an HTML reply makes the bind response unparseable while
        // SMS sending still works.
        server.route("POST", "/appApi/device/bindDevicestaff", true, r -> new StubServer.Raw("text/html", "<html>".getBytes()));
        click(a.findViewById(R.id.tv_submit));
        View dlg = dialogView(a, "Editialog");
        dlg.findViewById(R.id.tv_yanzhengma).performClick();
        waitFor(() -> server.find("smsCodes", "phone", "13900000004") != null);
        ((EditText) dlg.findViewById(R.id.code_et)).setText(server.find("smsCodes", "phone", "13900000004").get("code").getAsString());
        click(dlg.findViewById(R.id.tv_submit));
        waitFor(() -> "接口异常，请重试".equals(toast())); // 绑定的应答读不出来
        assertFalse(a.isFinishing());

        // Now the code-check endpoint returns HTML, so the failure happens one step earlier,
        // before any bind request.
        server.route("POST", "/appApi/verificationCode", true, r -> new StubServer.Raw("text/html", "<html>".getBytes()));
        ShadowToast.reset();
        click(a.findViewById(R.id.tv_submit));
        // The dialog is opened again under the same tag; the earlier one is not reused.
        View dlg2 = dialogView(a, "Editialog");
        ((EditText) dlg2.findViewById(R.id.code_et)).setText("123456");
        click(dlg2.findViewById(R.id.tv_submit));
        waitFor(() -> "接口异常，请重试".equals(toast())); // 验证码核验的应答读不出来

        TextView resend = dlg2.findViewById(R.id.tv_yanzhengma);
        String shown = resend.getText().toString();
        c.pause().stop().destroy();
        // Advancing the main looper clock three seconds would tick a running countdown, so
        // unchanged text shows it stopped when the activity was destroyed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(shown, resend.getText().toString()); // 倒计时随页面结束
    }

    @Test
    public void editAsksForTheVillageAgainAndReportsAFailedSave() {
        EmployeeQueryUserBindingRecordBean.RowsDTO.RowsDTO1 data = new Gson().fromJson(server.find("devices", "deviceId", "201"),
                EmployeeQueryUserBindingRecordBean.RowsDTO.RowsDTO1.class);
        Intent in = new Intent(app, EquipmentInstallationChangeActivity.class).putExtra("data", data).putExtra("type", "0");
        ActivityController<EquipmentInstallationChangeActivity> c = Robolectric.buildActivity(EquipmentInstallationChangeActivity.class, in).setup();
        EquipmentInstallationChangeActivity a = c.get();
        pickVillageAfterAnEmptyOk(a, R.id.tv_address);

        ((EditText) a.findViewById(R.id.ed_phone)).setText("13900000009"); // 换手机号：先要短信验证码
        click(a.findViewById(R.id.tv_submit));
        View dlg = dialogView(a, "Editialog");
        TextView resend = dlg.findViewById(R.id.tv_yanzhengma);
        resend.performClick();
        waitFor(() -> server.find("smsCodes", "phone", "13900000009") != null);
        dlg.findViewById(R.id.ok_erreo).performClick();

        ((EditText) a.findViewById(R.id.ed_phone)).setText("13900000001");
        // With the server stopped, the save request fails at the connection, not with a bad reply.
        server.stop();
        click(a.findViewById(R.id.tv_submit));
        waitFor(() -> "接口异常，请重试".equals(toast())); // 没保存上，要告诉用户
        assertFalse(a.isFinishing());

        String shown = resend.getText().toString();
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(shown, resend.getText().toString()); // 倒计时随页面结束
    }

    @Test
    public void recordsStopSpinningOnABadReplyAndDropAStalePage() throws Exception {
        EquipmentInstallationRecordActivity r = openRecordsWithSixteenMore();
        EquipmentInstallationRecordFragment f = (EquipmentInstallationRecordFragment) r.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":0");
        SmartRefreshLayout layout = f.getView().findViewById(R.id.refreshLayout);
        String path = "/appApi/device/employeeQueryUserBindingRecord";
        // The stub server keeps routes in a private map keyed "METHOD path" whose values hold the
        // handler at index 1; reading it gives the fixture handler so the wrapper below can still
        // answer normally.
        Field routes = StubServer.class.getDeclaredField("routes");
        routes.setAccessible(true);
        StubServer.Handler list = (StubServer.Handler) ((Map<?, Object[]>) routes.get(server)).get("GET " + path)[1];
        AtomicBoolean page2Asked = new AtomicBoolean();
        AtomicInteger answered = new AtomicInteger();
        CountDownLatch refreshed = new CountDownLatch(1);
        CountDownLatch page2Handled = new CountDownLatch(1);
        // The two latches force an order: page 2 is asked first, a refresh's page 1 is then sent,
        // the page 2 reply comes back, and only after the screen has dealt with it does the
        // refreshed page 1 reply.
        server.route("GET", path, true, q -> {
            if ("2".equals(q.param("pageNum", ""))) {
                page2Asked.set(true);
                refreshed.await(10, TimeUnit.SECONDS); // 第 2 页等列表刷新了才回
            } else if (page2Asked.get()) {
                page2Handled.await(10, TimeUnit.SECONDS); // 刷新的第 1 页等页面处理完过时的第 2 页才回
            }
            Object page = list.handle(q);
            // Only tab 0 requests (bindingStatus 0) are counted, so answered reaching 2 means both
            // the stale page 2 and the refreshed page 1 were served.
            if ("0".equals(q.param("bindingStatus", ""))) answered.incrementAndGet();
            return page;
        });
        layout.autoLoadMore();
        waitFor(page2Asked::get);
        f.onRefreshEquipmentInstallationListEvent(new RefreshEquipmentInstallationListEvent()); // 第 2 页还没回，列表刷新
        refreshed.countDown();
        // Idling 300 ms per check lets the refresh layout's animations run until it leaves the
        // loading state.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return !layout.isLoading();
        });
        page2Handled.countDown();
        waitFor(() -> answered.get() == 2);
        TestServer.settle();
        List<View> rows = records(r, 0);
        // Fifteen rows means the late page 2 was not appended to the refreshed list.
        assertEquals(15, rows.size()); // 只有刷新后的第 1 页
        assertTrue(rowText(rows.get(0)).contains("用户0"));

        // Every list request now gets HTML, so the next pull-to-refresh fails to parse; the layout
        // must still end in RefreshState.None.
        server.route("GET", path, true, q -> new StubServer.Raw("text/html", "<html>".getBytes()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(RefreshState.None, layout.getState());
        layout.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // 下拉动画走完才去请求
        waitFor(() -> "获取列表数据失败".equals(toast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(RefreshState.None, layout.getState()); // 不再一直转圈
    }

    /** 06-04 再添 16 条：第 1 页 15 条，第 2 页续在同一日期下，再是 06-03 的 201；打开记录，等第 1 页 */
    private EquipmentInstallationRecordActivity openRecordsWithSixteenMore() {
        // Sixteen copies of device 201 with ids 30a to 30p; for example i=15 gives id "30p", user
        // "用户15" and time 05:00, the oldest of them.
        for (int i = 0; i < 16; i++) {
            JsonObject d = server.find("devices", "deviceId", "201").deepCopy();
            d.addProperty("deviceId", "30" + (char) ('a' + i));
            d.addProperty("userName", "用户" + i);
            d.addProperty("bindingTime", String.format("2024-06-04 %02d:00:00", 20 - i));
            // The copies are added straight to the server's devices collection, so the next list
            // request sees them with no API call.
            server.coll("devices").add(d);
        }
        EquipmentInstallationRecordActivity r = Robolectric.buildActivity(EquipmentInstallationRecordActivity.class).setup().get();
        // The first page holds fifteen records, so fifteen rows mean page one has loaded.
        waitFor(() -> records(r, 0).size() == 15);
        return r;
    }

    /** 选了镇，再打开村列表不选就确定：镇不能当成村；之后选上东关村 */
    private void pickVillageAfterAnEmptyOk(Activity a, int townField) {
        // townField differs by screen: the binding screen opens the town popup from ed_address,
        // the edit screen from tv_address.
        a.findViewById(townField).performClick();
        waitFor(() -> popup() != null);
        pickFromPopup("廉州镇").findViewById(R.id.tv_ok).performClick();
        View towns = popup().getContentView();
        a.findViewById(R.id.tv_cun).performClick();
        waitFor(() -> popup().getContentView() != towns);
        popup().getContentView().findViewById(R.id.tv_ok).performClick(); // 没选村就确定：镇不能当成村
        assertEquals("请选择区域", toast());
        // The empty confirm leaves the village blank; the same village popup is still the latest,
        // so the real pick below happens in it.
        assertEquals("", ((TextView) a.findViewById(R.id.tv_cun)).getText().toString());
        pickFromPopup("东关村").findViewById(R.id.tv_ok).performClick();
    }
}
