/*
 * Robolectric tests for three field workflows, run against a stub server started with
 * fieldorders.json. They cover handling an alarm work order, controlling or postponing a risk, and
 * asking for a change to a gas user's details with SMS verification, plus browsing past change
 * records. setUp logs in zhangwei with a server token and matching local login info, grants
 * location, camera and image permissions, and simulates a network position. Tests click through
 * real activities and answer camera, scanner and dialog steps by hand. Some swap endpoint handlers
 * for HTML bodies, error replies or a stopped server to check the failure toasts.
 */
package com.ky.gaocheng;

import static com.ky.gaocheng.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ky.gaocheng.activity.baojingyuangong.BaojingInfoActivity;
import com.ky.gaocheng.activity.baojingyuangong.BaojingYuangongActivity;
import com.ky.gaocheng.activity.shuangkong.qiyeguanli.guankong.FengxianGuankongInfoActivity;
import com.ky.gaocheng.activity.weibao.changeinformation.ChangeUserInformationActivity;
import com.ky.gaocheng.activity.weibao.changeinformation.ChangeUserInformationJiLuActivity;
import com.ky.gaocheng.activity.weibao.changeinformation.ChangeUserInformationListActivity;
import com.ky.gaocheng.model.LoginUserInfo;
import com.ky.gaocheng.utils.http.BusinessHttpReqUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import stubserver.LoginApi;
import stubserver.StubServer;
import stubserver.UserChangeApi;

/** 报警工单、风险管控、用户信息变更 */
@RunWith(RobolectricTestRunner.class)
public class FieldOrdersTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() {
        server = TestServer.start("fieldorders.json");
        // The token and the local login info both belong to zhangwei, with userId 1, so
        // server-side and on-screen identity match.
        BusinessHttpReqUtils.getInstance().saveToken(server.newToken(server.find("users", "userName", "zhangwei")));
        LoginUserInfo user = new LoginUserInfo();
        user.userId = "1";
        user.nickName = "张伟";
        user.isLogin = true;
        BaseApplication.updateLoginUserInfo(user);
        app = RuntimeEnvironment.getApplication();
        // READ_MEDIA_IMAGES is granted as well, which the photo picker steps may need besides the
        // camera.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location loc = new Location(LocationManager.NETWORK_PROVIDER);
        loc.setLatitude(39.7);
        loc.setLongitude(119.1);
        loc.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(loc);
    }

    @After
    public void tearDown() { // 等请求回来，回调不落到后面的测试里
        TestServer.settle();
    }

    @Test
    public void alarmWorkOrderIsHandledWithPhotoAndDeviceStatus() throws Exception {
        BaojingYuangongActivity list = Robolectric.buildActivity(BaojingYuangongActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // Two work orders are listed for this user.
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("待处理", text(item(rv, 0), R.id.tv_type));
        assertEquals("地址：河北省秦皇岛市昌黎县昌黎镇新华路8号", text(item(rv, 0), R.id.tv_address));
        // The row opens the details screen; the intent is kept both to build that screen and to
        // answer the list at the end.
        item(rv, 0).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(BaojingInfoActivity.class.getName(), open.getComponent().getClassName());

        BaojingInfoActivity a = Robolectric.buildActivity(BaojingInfoActivity.class, open).setup().get();
        RecyclerView pics = a.findViewById(R.id.pic_list_view);
        // Waiting for the photo grid and the type text means the details request has come back.
        waitFor(() -> pics.getAdapter() != null && text(a, R.id.tvtype).equals("报警"));
        assertEquals("孙磊", text(a, R.id.tv_name_yonghu));
        assertEquals("河北省秦皇岛市昌黎县", text(a, R.id.tv_region));
        assertEquals("家用可燃气体报警器", text(a, R.id.tv_name));

        a.findViewById(R.id.tv_phone).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        // Tapping the phone opens the dialer with the user's number instead of placing a call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000002", dial.getDataString());

        takePhoto(a, pics);
        // Spaces the status click from the photo click taken inside takePhoto.
        pause(550);
        a.findViewById(R.id.tv_devicestatus).performClick();
        // Item 1 of the status list is 在线, as the next assertion shows.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("在线", text(a, R.id.tv_devicestatus));
        ((EditText) a.findViewById(R.id.remark_et)).setText("已关阀通风，报警解除");
        a.findViewById(R.id.tv_submit).performClick();
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        JsonObject order = server.find("alarmWorkOrders", "workId", "9001");
        // The handled order gets statuss 1, the result text and an uploaded photo path.
        assertEquals("1", order.get("statuss").getAsString());
        assertEquals("已关阀通风，报警解除", order.get("problemHandlingResults").getAsString());
        assertTrue(order.get("potoUrl").getAsString().contains("/profile/upload/"));
        // Handling also writes the chosen status onto device 102.
        assertEquals("1", server.find("devices", "deviceId", "102").get("deviceStatus").getAsString());

        // Returning RESULT_OK to the list makes it reload, and the first row then reads as
        // handled.
        shadowOf(list).receiveResult(open, Activity.RESULT_OK, null);
        waitFor(() -> text(item(rv, 0), R.id.tv_type).equals("已处理"));
    }

    /** 没有定位权限、设备信息取不到（不是 JSON 的页面、服务器报错）时，报警工单照样能处理 */
    @Test
    public void alarmWorkOrderIsHandledWithoutLocationOrDeviceInfo() throws Exception {
        // Location is denied for this test only, overriding setUp.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        BaojingYuangongActivity list = Robolectric.buildActivity(BaojingYuangongActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        item(rv, 0).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();

        // The first details screen gets HTML from the device-info endpoint and shows the plain
        // load-failure toast.
        server.route("GET", "/appApi/device/selectDevicesInfo", true, r -> new StubServer.Raw("text/html", "<html>".getBytes()));
        Robolectric.buildActivity(BaojingInfoActivity.class, open).setup();
        waitFor(() -> "获取消息列表数据失败".equals(toast()));

        // The second one gets a 500 with a message, which the toast adds after a colon.
        server.route("GET", "/appApi/device/selectDevicesInfo", true, r -> StubServer.msg(500, "设备不存在"));
        BaojingInfoActivity a = Robolectric.buildActivity(BaojingInfoActivity.class, open).setup().get();
        waitFor(() -> "获取消息列表数据失败: 设备不存在".equals(toast()));
        // The alarm and gas toggles are clicked before a status is picked, with no photo taken in
        // this flow.
        a.findViewById(R.id.baojing_open).performClick();
        a.findViewById(R.id.ranqi_open).performClick();
        pause(550);
        a.findViewById(R.id.tv_devicestatus).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ((EditText) a.findViewById(R.id.remark_et)).setText("已关阀通风，报警解除");
        a.findViewById(R.id.tv_submit).performClick();
        waitFor(a::isFinishing);
        // The order is still handled without a position or device details.
        assertEquals("1", server.find("alarmWorkOrders", "workId", "9001").get("statuss").getAsString());
    }

    /** 风险详情取不到时告诉用户：服务器报错、不是 JSON 的页面、网络不通 */
    @Test
    public void riskDetailsThatCannotBeLoadedAreReported() {
        // For id 599 the expected toast is the risk-not-found text.
        Intent i = new Intent(app, FengxianGuankongInfoActivity.class).putExtra("riskAssessmentId", "599");
        Robolectric.buildActivity(FengxianGuankongInfoActivity.class, i).setup();
        waitFor(() -> "风险不存在".equals(toast()));
        server.route("GET", "/appApi/riskAssessment/riskManagementDetails", true, r -> new StubServer.Raw("text/html", "<html>".getBytes()));
        Robolectric.buildActivity(FengxianGuankongInfoActivity.class, i).setup();
        waitFor(() -> "接口异常，请重试".equals(toast()));
        // Cleared so the last wait needs a toast from the stopped-server attempt, not the
        // identical earlier one.
        ShadowToast.reset();
        server.stop();
        Robolectric.buildActivity(FengxianGuankongInfoActivity.class, i).setup();
        waitFor(() -> "接口异常，请重试".equals(toast()));
    }

    @Test
    public void riskIsPostponedWithADateAfterTheChoiceIsMade() throws Exception {
        // openRisk waits until the details have loaded, so the fields below can be read at once.
        FengxianGuankongInfoActivity a = openRisk();
        assertEquals("较大风险", text(a, R.id.tv_dengji));
        assertEquals("昌黎镇民生街调压箱", text(a, R.id.tv_address));
        assertEquals("箱体长期受潮", text(a, R.id.remark_et));
        assertEquals("张伟", text(a, R.id.tv_zerenren));
        assertEquals("2099-06-30", text(a, R.id.tv_guankong_time));
        assertEquals("待审核", text(a, R.id.tv_jiandu_type));

        click(a, R.id.tv_submit);
        // Submitting with no postpone choice is refused, and the screen stays open.
        assertEquals("请选择是否延期", toast());
        assertFalse(a.isFinishing());

        click(a, R.id.tv_yanqi);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 是
        click(a, R.id.tv_yanqi_time);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 6 is July, which gives 2099-07-15.
        picker.updateDate(2099, 6, 15);
        // Calling onClick with BUTTON_POSITIVE confirms the chosen date the way the OK button
        // would.
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
        assertEquals("2099-07-15", text(a, R.id.tv_yanqi_time));
        click(a, R.id.tv_submit);
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        JsonObject risk = server.find("riskAssessments", "id", "501");
        // Postponing stores shouldItBePostponed 1 together with the chosen date.
        assertEquals("1", risk.get("shouldItBePostponed").getAsString());
        assertEquals("2099-07-15", risk.get("extensionDate").getAsString());
    }

    @Test
    public void riskControlNeedsAStatusAndMeasures() throws Exception {
        FengxianGuankongInfoActivity a = openRisk();
        click(a, R.id.tv_yanqi);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 否
        click(a, R.id.tv_submit);
        // Validation checks the control status first and the measures second.
        assertEquals("请选择整改状态", toast());
        click(a, R.id.tv_guankongzhuangtai);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 已管控
        click(a, R.id.tv_submit);
        assertEquals("请填写整改措施", toast());
        ((EditText) a.findViewById(R.id.cuosi_et)).setText("更换箱体并做防腐");
        click(a, R.id.tv_submit);
        waitFor(a::isFinishing);
        JsonObject risk = server.find("riskAssessments", "id", "501");
        // Item 1 of the status list, 已管控, is stored as controlStatus 3.
        assertEquals("3", risk.get("controlStatus").getAsString());
        assertEquals("更换箱体并做防腐", risk.get("controlMeasures").getAsString());
    }

    @Test
    public void userInformationChangeIsRequestedAfterSmsCheck() throws Exception {
        ChangeUserInformationListActivity l = Robolectric.buildActivity(ChangeUserInformationListActivity.class).setup().get();
        RecyclerView rv = l.findViewById(R.id.recyclerView);
        ((EditText) l.findViewById(R.id.ed_numberid)).setText("GM20240001");
        // The first lookup gets HTML and fails with a toast.
        server.route("GET", "/appApi/device/queryUserInfo", true, r -> new StubServer.Raw("text/html", "<html>".getBytes()));
        l.findViewById(R.id.tv_chaxun).performClick();
        waitFor(() -> toast().equals("获取用户信息失败"));
        // Registering UserChangeApi again makes the next query answer normally.
        UserChangeApi.register(server);
        l.findViewById(R.id.tv_chaxun).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("赵敏", text(item(rv, 0), R.id.tv_name));

        l.findViewById(R.id.img_zixing).performClick(); // 扫码
        Intent scan = shadowOf(l).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // This scanner result is the bare meter number, not the JSON that the check screens read.
        Intent code = new Intent().putExtra(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_SUCCESS).putExtra(CodeUtils.RESULT_STRING, "GM20240002");
        shadowOf(l).receiveResult(scan, Activity.RESULT_OK, code);
        // The scan runs a new query, and the list now shows the user for GM20240002.
        waitFor(() -> text(item(rv, 0), R.id.tv_name).equals("孙磊"));

        item(rv, 0).performClick();
        Intent edit = shadowOf(l).getNextStartedActivity();
        // Opened from the query list the screen gets type 查询; from the records list it gets 记录 and
        // is read-only.
        assertEquals("查询", edit.getStringExtra("type"));
        ChangeUserInformationActivity e = Robolectric.buildActivity(ChangeUserInformationActivity.class, edit).setup().get();
        assertEquals("130322198505050033", text(e, R.id.ed_numberid));
        ((EditText) e.findViewById(R.id.ed_name)).setText("孙蕾");
        ((EditText) e.findViewById(R.id.ed_phone)).setText("13700000009");
        e.findViewById(R.id.tv_submit).performClick();
        // A photo is required before the SMS step.
        assertEquals("请拍摄安装调试照片", toast());

        takePhoto(e, e.findViewById(R.id.pic_list_view));
        pause(550);
        e.findViewById(R.id.tv_submit).performClick();
        // A submit with a photo opens the SMS dialog fragment tagged Editialog, filled with the
        // new phone number.
        View sms = dialogView(e, "Editialog");
        assertEquals("13700000009", text(sms, R.id.phone_et));
        sms.findViewById(R.id.phone_et).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_8));
        assertEquals("13700000009", text(sms, R.id.phone_et)); // 只核验要提交的号码
        sms.findViewById(R.id.tv_yanzhengma).performClick();
        // Asking for a code makes the server store it in smsCodes, and the test reads it back to
        // type in.
        waitFor(() -> server.find("smsCodes", "phone", "13700000009") != null);
        ((EditText) sms.findViewById(R.id.code_et)).setText(server.find("smsCodes", "phone", "13700000009").get("code").getAsString());
        // Verification first gets HTML and fails.
        server.route("POST", "/appApi/verificationCode", true, r -> new StubServer.Raw("text/html", "<html>".getBytes()));
        sms.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> toast().equals("验证失败"));
        // Registering LoginApi makes the verification endpoint answer normally again.
        LoginApi.register(server);
        pause(550);
        sms.findViewById(R.id.tv_submit).performClick();
        // A passed check opens the confirm dialog tagged SubDialog, which shows the new name.
        View confirm = dialogView(e, "SubDialog");
        assertEquals("孙蕾", text(confirm, R.id.tv_name));
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof ProgressDialog) assertFalse(d.isShowing()); // “提交中”已关
        // The first confirm gets HTML and fails; the retry after re-registering UserChangeApi
        // succeeds.
        server.route("POST", "/appApi/device/changeBindUserInfo", true, r -> new StubServer.Raw("text/html", "<html>".getBytes()));
        confirm.findViewById(R.id.ok_tv).performClick();
        waitFor(() -> toast().equals("提交失败"));
        UserChangeApi.register(server);
        confirm.findViewById(R.id.ok_tv).performClick();
        waitFor(e::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(e).getResultCode());
        // The last stored change record is the one just made.
        JsonObject rec = server.coll("userInfoChanges").get(server.coll("userInfoChanges").size() - 1);
        // The change is stored for bind user 302 with review state 0. The meter number was left
        // unchanged, so newGasMeterNumber is empty.
        assertEquals("302", rec.get("bindUseId").getAsString());
        assertEquals("0", rec.get("reviewState").getAsString());
        assertEquals("孙蕾", rec.get("newUserName").getAsString());
        assertEquals("13700000009", rec.get("newPhoneNumber").getAsString());
        assertEquals("", rec.get("newGasMeterNumber").getAsString());
        assertTrue(rec.get("newGasMeterNumberImg").getAsString().contains("/profile/upload/"));
    }

    @Test
    public void changeRecordsShowByReviewStateAndOpenReadOnly() throws Exception {
        ChangeUserInformationJiLuActivity a = Robolectric.buildActivity(ChangeUserInformationJiLuActivity.class).setup().get();
        // The page fragments create their views after the pager is set up, so visibleList can be
        // null at first.
        waitFor(() -> visibleList(a) != null && visibleList(a).getAdapter().getItemCount() == 1);
        assertEquals("孙雷", text(item(visibleList(a), 0), R.id.tv_name));
        assertEquals("GM20240002", text(item(visibleList(a), 0), R.id.tv_number));

        item(visibleList(a), 0).performClick();
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals("记录", view.getStringExtra("type"));
        ChangeUserInformationActivity r = Robolectric.buildActivity(ChangeUserInformationActivity.class, view).setup().get();
        // Opened from the records list, the screen hides submit and shows the stored name and two
        // photos.
        assertEquals(View.GONE, r.findViewById(R.id.tv_submit).getVisibility());
        assertEquals("孙雷", text(r, R.id.ed_name));
        assertEquals(2, ((RecyclerView) r.findViewById(R.id.pic_list_view)).getAdapter().getItemCount());

        // 下拉刷新时返回无法解析：刷新结束，不停在刷新中
        View page = visibleList(a);
        while (!(page instanceof SmartRefreshLayout)) page = (View) page.getParent();
        // Reached by climbing from the visible list up through its parents.
        SmartRefreshLayout refresh = (SmartRefreshLayout) page;
        server.route("GET", "/appApi/device/queryUserInfoChangeRecords", true, rq -> new StubServer.Raw("text/html", "<html>".getBytes()));
        // autoRefresh runs on animation delays, so the main looper is moved forward in simulated
        // time. The second move lets the refresh finish before its state is checked.
        refresh.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> toast().equals("获取列表数据失败"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(RefreshState.None, refresh.getState());
        // Puts the normal list handler back before switching tabs.
        UserChangeApi.register(server);

        ((com.google.android.material.tabs.TabLayout) a.findViewById(R.id.title_tab_layout)).getTabAt(1).select();
        // Tab 1 shows a different list, whose only row is meter GM20249999.
        waitFor(() -> visibleList(a) != null && visibleList(a).getAdapter().getItemCount() == 1
                && text(item(visibleList(a), 0), R.id.tv_number).equals("GM20249999"));
    }

    // ---- helpers ----

    private FengxianGuankongInfoActivity openRisk() {
        Intent i = new Intent(app, FengxianGuankongInfoActivity.class).putExtra("riskAssessmentId", "501");
        FengxianGuankongInfoActivity a = Robolectric.buildActivity(FengxianGuankongInfoActivity.class, i).setup().get();
        // Returns only after the details request has filled in the risk title.
        waitFor(() -> text(a, R.id.ed_title).equals("调压箱锈蚀"));
        return a;
    }

    /** 点“拍照”格子，把一张照片作为相机结果交回，等它上传后出现在格子里 */
    private void takePhoto(Activity a, RecyclerView pics) throws Exception {
        // The count before the shot; the wait at the end goes on until exactly one more item is
        // shown.
        int before = pics.getAdapter().getItemCount();
        pause(850); // 页面和 PictureSelector 都拦截连续点击
        item(pics, 0).performClick();
        Intent camera = shadowOf(a).getNextStartedActivity();
        // The same file name is used for every shot and is overwritten each time.
        File f = new File(app.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        LocalMedia m = new LocalMedia();
        m.setPath(f.getAbsolutePath());
        m.setRealPath(f.getAbsolutePath());
        // Answers the captured camera intent with a PictureSelector result holding the one
        // LocalMedia.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(m))));
        waitFor(() -> pics.getAdapter().getItemCount() == before + 1);
    }

    private static View dialogView(androidx.fragment.app.FragmentActivity a, String tag) {
        // Waits until the DialogFragment with this tag exists and has created its view, then
        // returns that view.
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null
                && ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).getView() != null);
        return ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    private static RecyclerView visibleList(ChangeUserInformationJiLuActivity a) {
        androidx.viewpager.widget.ViewPager vp = a.findViewById(R.id.view_pager);
        // Returns the list of the fragment whose id argument equals the pager's current index as a
        // string. It returns null while no such fragment has a view, and the callers' waits allow
        // for that.
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getArguments() != null
                    && String.valueOf(vp.getCurrentItem()).equals(f.getArguments().getString("id"))) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        return null;
    }

    private static View item(RecyclerView rv, int pos) {
        // Measures 1080 wide with unbounded height, so every row is laid out before the view
        // holder is looked up. A position with no row would give a null holder here.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static void click(Activity a, int id) throws InterruptedException {
        pause(550); // ReClickHelper：两次点击至少间隔 500ms
        a.findViewById(id).performClick();
        waitFor(() -> true);
    }

    private static void pause(long ms) throws InterruptedException {
        // A real sleep, because the click guards count wall-clock time, and the looper idling
        // above does not move it forward.
        Thread.sleep(ms);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String toast() {
        // String.valueOf turns a missing toast into the text null, so the equals checks never
        // throw.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }
}
