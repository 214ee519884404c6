/*
 * Robolectric tests that run the device-check screens against a stub server. An inspector scans,
 * fills in and submits an on-site check, an employee rectifies a failed record, and an inspector
 * reviews the result. setUp starts the server from check.json and simulates a network position.
 * Each test then logs in by saving a server token and clicks through real activities. It asserts
 * both the screen text and the records the server stored: a failed check is status 0, a rectified
 * record 2, a rejected review 1 and a passed review 3. tearDown settles requests still in flight.
 */
package com.ky.gaocheng;

import static com.ky.gaocheng.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.ky.gaocheng.activity.equipmentInstallation.EquipmentInstallationChangeActivity;
import com.ky.gaocheng.activity.equipmentInstallation.check.CheckShebeiInfoActivity;
import com.ky.gaocheng.activity.equipmentInstallation.check.CheckShebeiInfoNewActivity;
import com.ky.gaocheng.activity.equipmentInstallation.check.CheckShebeiZhenggaiSubmitActivity;
import com.ky.gaocheng.activity.equipmentInstallation.check.CheckShebeisubmitActivity;
import com.ky.gaocheng.activity.equipmentInstallation.check.zhenggai.CheckShebeiAnzhuanginfoActivity;
import com.ky.gaocheng.activity.equipmentInstallation.check.zhenggai.CheckShebeiInfoZhenggaiActivity;
import com.ky.gaocheng.activity.equipmentInstallation.check.zhenggai.CheckShebeiInfoanzhuangZhenggaiActivity;
import com.ky.gaocheng.activity.equipmentInstallation.check.zhenggai.CheckShebeiZhenggaiSubmitanzhuangActivity;
import com.ky.gaocheng.model.CheckShebeiListBean;
import com.ky.gaocheng.model.LoginUserInfo;
import com.ky.gaocheng.model.VerificationRecordDetailsBean;
import com.ky.gaocheng.utils.http.BusinessHttpReqUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // 照片水印要真正画图、存成 JPEG
public class CheckShebeiTest {
    /**
     * Server for the current test; the tests read its collections to check what the screens
     * submitted.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // The verifications collection starts with one record here, which is why a single submit
        // is checked as a size of 2.
        server = TestServer.start("check.json");
        Application app = RuntimeEnvironment.getApplication();
        // Camera and location are granted before any screen is built, so the screens can take
        // photos and ask for a position without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Enables the network provider and feeds it one position stamped with the current time;
        // noFix can later clear it for a single test.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(39.7);
        fix.setLongitude(119.2);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
    }

    @After
    public void tearDown() { // 等请求回来，回调不落到后面的测试里
        TestServer.settle();
    }

    /** 没有定位结果（室内、没有网络） */
    private static void noFix() {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Sets the last known location of every provider to null. Tests call this before building
        // the screen, so its first lookup finds no position.
        for (String p : lm.getAllProviders()) shadowOf(lm).setLastKnownLocation(p, null);
    }

    private void loginAs(String userName) {
        // The user must exist in the server's users collection, because nickName is read from the
        // returned object.
        JsonObject user = server.find("users", "userName", userName);
        // Saves a fresh token for this user. Tests call loginAs again after a forced 401 so they
        // can go on with the same screen.
        BusinessHttpReqUtils.getInstance().saveToken(server.newToken(user));
        LoginUserInfo info = new LoginUserInfo();
        info.isLogin = true;
        info.nickName = user.get("nickName").getAsString();
        // Local login state is set apart from the token, with only isLogin and nickName filled in.
        BaseApplication.updateLoginUserInfo(info);
    }

    private static void click(View v) throws InterruptedException {
        Thread.sleep(550); // ClickUtils / ReClickHelper：两次点击至少间隔 500ms
        v.performClick();
    }

    private static String toast() {
        // String.valueOf turns a missing toast into the text null, so the equals checks on its
        // result never throw.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static RecyclerView grid(Activity a) {
        return a.findViewById(R.id.recyclerView);
    }

    /** 拍一张照片：照片格子的“添加”项 → 相机 → 带回一张图片，等它上传完 */
    private static void takePhoto(Activity a) throws Exception {
        waitFor(() -> grid(a).getAdapter() != null); // 定位、地址之后才有照片格子
        // A fixed 480 by 800 layout makes the grid create its view holders; without it
        // findViewHolderForAdapterPosition returns null.
        grid(a).measure(0, 0);
        grid(a).layout(0, 0, 480, 800);
        // The count before the shot. The wait at the end goes on until the grid has exactly one
        // more item, which only happens once the photo is accepted and shown.
        int before = grid(a).getAdapter().getItemCount();
        // Keeps this click at least 500 ms after any earlier one, for the same double-click guard
        // as click().
        Thread.sleep(550);
        // Position 0 must be the add cell. The next started activity is taken as the camera
        // request.
        grid(a).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent camera = shadowOf(a).getNextStartedActivity();
        // nanoTime in the name keeps the files apart when one test takes several photos.
        File f = new File(a.getCacheDir(), "IMG_" + System.nanoTime() + ".jpg");
        try (FileOutputStream os = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        LocalMedia m = new LocalMedia();
        m.setPath(f.getAbsolutePath());
        m.setRealPath(f.getAbsolutePath());
        m.setFileName(f.getName());
        // Answers the exact camera intent captured above with a PictureSelector result that holds
        // the single LocalMedia.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(m))));
        waitFor(() -> grid(a).getAdapter().getItemCount() == before + 1);
    }

    private JsonObject record() {
        // Record id 1 is the one the rectify and review tests work on. openReview writes fields
        // straight onto the returned object, and the screens then show them.
        return server.find("verifications", "id", "1");
    }

    private static <T extends Activity> T open(Class<T> c, Intent started) {
        // Fails at once if the click started some other screen, then builds the expected activity
        // from that same intent so its extras carry over.
        assertEquals(c.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(c, started).setup().get();
    }

    @Test
    public void onSiteCheckIsScannedFilledAndStored() throws Exception {
        loginAs("lina");
        CheckShebeisubmitActivity a = Robolectric.buildActivity(CheckShebeisubmitActivity.class).setup().get();
        // Submitting before any scan must be refused with the scan-the-QR-code toast.
        click(a.findViewById(R.id.tv_submit));
        assertEquals("请扫描燃气表号二维码", toast());

        a.findViewById(R.id.img_numberid).performClick();
        Intent scan = shadowOf(a).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The scanner result is JSON with the QR id and a type field. The next test shows that a
        // code without type is refused.
        Intent result = new Intent().putExtra("result_type", 1).putExtra("result_string", "{\"id\":\"QR101\",\"type\":\"1\"}");
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, result);
        // Waiting on the user name means the details for QR101 have come back from the server.
        waitFor(() -> text(a, R.id.tv_name).equals("赵敏"));
        assertEquals("GM20240001", text(a, R.id.tv_ranqi_code));
        assertEquals("碣阳大街12号", text(a, R.id.detail_address_tv));
        assertEquals(View.VISIBLE, a.findViewById(R.id.info_tv).getVisibility());

        click(a.findViewById(R.id.tv_submit)); // 还没有照片
        assertEquals("请添加现场图片", toast());
        click(a.findViewById(R.id.img_ranqi_xianlu)); // 燃气管线：否
        ((EditText) a.findViewById(R.id.ed_wenti)).setText("管线未加固");
        takePhoto(a);
        click(a.findViewById(R.id.tv_submit));
        // One submit adds one record, so the new check is the second entry.
        waitFor(() -> server.coll("verifications").size() == 2);
        JsonObject rec = server.coll("verifications").get(1);
        assertEquals("0", rec.get("checkStatus").getAsString()); // 不合格项 → 需整改
        // Only the pipe item clicked above is stored as 1; the other item stays 0.
        assertEquals("1", rec.get("checkButton2").getAsString());
        assertEquals("0", rec.get("checkButton1").getAsString());
        assertEquals("管线未加固", rec.get("checkProblemdescription").getAsString());
        // The photo field must hold the server's upload path, not the local cache path of the
        // JPEG.
        assertTrue(rec.get("checkSitephotos").getAsString().contains("/profile/upload/"));
        waitFor(() -> text(a, R.id.tv_name).isEmpty()); // 提交后表单清空
        // A count of 1 means only the add cell is left after the form is cleared.
        assertEquals(1, grid(a).getAdapter().getItemCount());
    }

    @Test
    public void onSiteCheckWithoutALocationFixAfterFailedScans() throws Exception {
        // Positions are cleared before the screen is built, so its first lookup gives the
        // location-failure toast waited on below.
        noFix();
        loginAs("lina");
        CheckShebeisubmitActivity a = Robolectric.buildActivity(CheckShebeisubmitActivity.class).setup().get();
        waitFor(() -> toast().equals("定位失败，请到有网络地方或空旷的地方重新定位"));
        a.findViewById(R.id.img_numberid).performClick();
        Intent scan = shadowOf(a).getNextStartedActivity();
        // A code without a type field is refused with a toast at once, with no server round trip.
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, scanned("{\"id\":\"QR101\"}"));
        assertEquals("扫描的不是户内的二维码，请确认后扫描", toast());
        // The same scan intent can be answered again, and each answer starts a new lookup.
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, scanned("{\"id\":\"QR101\",\"type\":\"1\"}"));
        waitFor(() -> text(a, R.id.tv_name).equals("赵敏"));
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, scanned("{\"id\":\"QR999\",\"type\":\"1\"}"));
        waitFor(() -> text(a, R.id.tv_name).isEmpty()); // 未绑定的二维码：表单清空
        assertEquals(View.GONE, a.findViewById(R.id.info_tv).getVisibility());

        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, scanned("{\"id\":\"QR101\",\"type\":\"1\"}"));
        waitFor(() -> text(a, R.id.tv_name).equals("赵敏"));
        // From here the details endpoint answers 401 with an expired-session message.
        server.route("GET", "/appApi/device/verificationRecordDetails", true, r -> StubServer.msg(401, "登录状态已过期"));
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, scanned("{\"id\":\"QR101\",\"type\":\"1\"}"));
        waitFor(() -> toast().equals("登录状态已过期，请重新登录"));
        loginAs("lina"); // 重新登录后接着核查
        takePhoto(a);
        // The submit still goes through with no position and after the failed refresh, adding the
        // second verification record.
        click(a.findViewById(R.id.tv_submit));
        waitFor(() -> server.coll("verifications").size() == 2);
    }

    private static Intent scanned(String code) {
        // Builds the scanner result the check screens read: result_type 1 plus the raw scanned
        // text.
        return new Intent().putExtra("result_type", 1).putExtra("result_string", code);
    }

    @Test
    public void inspectorRecordsOpenDetailsAndInstallationInfo() throws Exception {
        loginAs("lina");
        CheckShebeiInfoNewActivity a = Robolectric.buildActivity(CheckShebeiInfoNewActivity.class).setup().get();
        // The records screen has four pages; this test only covers the first one.
        assertEquals(4, ((ViewPager) a.findViewById(R.id.view_pager)).getAdapter().getCount());
        RecyclerView list = a.findViewById(R.id.recyclerView); // 第一页：需整改
        // The first page lists exactly one record for this inspector.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // startsWith is used because the name line can hold more text after the name.
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString().startsWith("孙磊"));
        list.getChildAt(0).performClick();

        CheckShebeiInfoActivity info = open(CheckShebeiInfoActivity.class, shadowOf(a).getNextStartedActivity());
        waitFor(() -> text(info, R.id.tv_name).equals("孙磊"));
        assertEquals("燃气软管未固定", text(info, R.id.ed_wenti));
        // The record's one stored site photo is shown in the grid.
        assertEquals(1, grid(info).getAdapter().getItemCount());
        assertEquals(View.GONE, info.findViewById(R.id.tv_submit).getVisibility()); // 需整改的记录不能审核
        // info_tv opens the installation info screen and passes the loaded details as the
        // serializable rowsDTO extra.
        click(info.findViewById(R.id.info_tv));
        Intent i = shadowOf(info).getNextStartedActivity();
        assertEquals(CheckShebeiAnzhuanginfoActivity.class.getName(), i.getComponent().getClassName());
        // deviceId 102 links the record to the device whose installation info is shown.
        assertEquals("102", ((VerificationRecordDetailsBean.DataDTO) i.getSerializableExtra("rowsDTO")).deviceId);
    }

    @Test
    public void employeeRectifiesARecord() throws Exception {
        loginAs("zhangwei");
        // The screen is started with an empty type extra and lists one record for this employee.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CheckShebeiInfoZhenggaiActivity.class).putExtra("type", "");
        CheckShebeiInfoZhenggaiActivity a = Robolectric.buildActivity(CheckShebeiInfoZhenggaiActivity.class, start).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();

        CheckShebeiInfoanzhuangZhenggaiActivity info = open(CheckShebeiInfoanzhuangZhenggaiActivity.class, shadowOf(a).getNextStartedActivity());
        waitFor(() -> text(info, R.id.tv_name).equals("孙磊"));
        // On this screen the submit button reads 去整改, while on the inspector's details screen it
        // is hidden for the same status.
        assertEquals("去整改", text(info, R.id.tv_submit));
        click(info.findViewById(R.id.tv_submit));
        Intent toSubmit = shadowOf(info).getNextStartedActivity();
        CheckShebeiZhenggaiSubmitanzhuangActivity sub = open(CheckShebeiZhenggaiSubmitanzhuangActivity.class, toSubmit);
        // The rectify form is filled in from the record, starting with gas meter number
        // GM20240002.
        assertEquals("GM20240002", text(sub, R.id.tv_ranqi_code));

        assertEquals(View.VISIBLE, sub.findViewById(R.id.name_right).getVisibility()); // 用户信息不对：可编辑
        click(sub.findViewById(R.id.name_right));
        Intent edit = shadowOf(sub).getNextStartedActivity();
        assertEquals(EquipmentInstallationChangeActivity.class.getName(), edit.getComponent().getClassName());
        // The edit screen for the user's details is opened with type 1.
        assertEquals("1", edit.getStringExtra("type"));

        click(sub.findViewById(R.id.tv_submit));
        // With no photo, the submit stops at the upload-picture toast before anything else is
        // checked.
        assertEquals("请上传图片", toast());
        takePhoto(sub);
        ((EditText) sub.findViewById(R.id.ed_wenti)).setText("软管已固定");
        click(sub.findViewById(R.id.tv_submit));
        // Finishing with RESULT_OK marks a good submit. The stored record then has status 2, the
        // remark and the rectification photo path.
        waitFor(sub::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(sub).getResultCode());
        assertEquals("2", record().get("checkStatus").getAsString());
        assertEquals("软管已固定", record().get("checkTheRemarks").getAsString());
        assertTrue(record().get("checkSitephotosRectification").getAsString().contains("/profile/upload/"));
    }

    /**
     * Puts record 1 into status 2 on the server, with a remark and one rectification photo, then
     * opens it as inspector lina through the details screen. The review button is visible only in
     * this status.
     */
    private CheckShebeiZhenggaiSubmitActivity openReview() throws Exception {
        record().addProperty("checkStatus", "2");
        record().addProperty("checkTheRemarks", "软管已固定");
        record().addProperty("checkSitephotosRectification", "[{\"docName\":\"b.jpg\",\"docUrl\":\"http://127.0.0.1/b.jpg\"}]");
        loginAs("lina");
        // Only qrCodeId and checkStatus are set on the list item; the screen loads the rest from
        // the server.
        CheckShebeiListBean.RowsDTO item = new CheckShebeiListBean.RowsDTO();
        item.qrCodeId = "QR102";
        item.checkStatus = "2";
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CheckShebeiInfoActivity.class).putExtra("item", item);
        CheckShebeiInfoActivity info = Robolectric.buildActivity(CheckShebeiInfoActivity.class, start).setup().get();
        waitFor(() -> text(info, R.id.tv_name).equals("孙磊"));
        assertEquals(View.VISIBLE, info.findViewById(R.id.tv_submit).getVisibility());
        click(info.findViewById(R.id.tv_submit));
        CheckShebeiZhenggaiSubmitActivity r = open(CheckShebeiZhenggaiSubmitActivity.class, shadowOf(info).getNextStartedActivity());
        // The review screen has loaded once the remark field shows the rectification text written
        // above.
        waitFor(() -> text(r, R.id.ed_wenti).equals("软管已固定"));
        return r;
    }

    @Test
    public void reviewRejectsOnlyWithAReason() throws Exception {
        CheckShebeiZhenggaiSubmitActivity r = openReview();
        // The one rectification photo set by openReview is shown.
        assertEquals(1, grid(r).getAdapter().getItemCount());
        ((RadioButton) r.findViewById(R.id.no_rb)).setChecked(true);
        // Choosing no shows the section where the rectification opinion is entered.
        assertEquals(View.VISIBLE, r.findViewById(R.id.ll_no_zhenggai).getVisibility());
        click(r.findViewById(R.id.tv_submit));
        assertEquals("请填写整改意见", toast());
        // The refused submit leaves the server record in status 2.
        assertEquals("2", record().get("checkStatus").getAsString());

        ((EditText) r.findViewById(R.id.remark_et)).setText("软管仍过长");
        click(r.findViewById(R.id.tv_submit));
        waitFor(r::isFinishing);
        // Rejecting sends the record back to status 1 and stores the reason.
        assertEquals("1", record().get("checkStatus").getAsString());
        assertEquals("软管仍过长", record().get("checkReasonsForRectification").getAsString());
    }

    @Test
    public void reviewPassesARecord() throws Exception {
        CheckShebeiZhenggaiSubmitActivity r = openReview();
        ((RadioButton) r.findViewById(R.id.true_rb)).setChecked(true);
        click(r.findViewById(R.id.tv_submit));
        waitFor(r::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(r).getResultCode());
        // Passing the review finishes with RESULT_OK and moves the record to status 3.
        assertEquals("3", record().get("checkStatus").getAsString());
    }

    @Test
    public void detailTapsAfterAFailedLoadOpenNothing() throws Exception {
        // Every details request in this test answers 401.
        server.route("GET", "/appApi/device/verificationRecordDetails", true, r -> StubServer.msg(401, "登录状态已过期"));
        loginAs("lina");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CheckShebeiZhenggaiSubmitActivity.class).putExtra("qrCodeId", "QR102");
        CheckShebeiZhenggaiSubmitActivity review = Robolectric.buildActivity(CheckShebeiZhenggaiSubmitActivity.class, start).setup().get();
        // Waiting for the toast makes sure the failed load has been handled before the tap.
        waitFor(() -> toast().equals("登录状态已过期，请重新登录"));
        click(review.findViewById(R.id.info_tv));
        // With no details loaded, the tap starts nothing.
        assertNull(shadowOf(review).getNextStartedActivity());

        // Cleared so the next wait needs a new toast and cannot match the one from the first
        // screen.
        ShadowToast.reset();
        CheckShebeiListBean.RowsDTO item = new CheckShebeiListBean.RowsDTO();
        item.qrCodeId = "QR102";
        item.checkStatus = "0";
        start = new Intent(RuntimeEnvironment.getApplication(), CheckShebeiInfoanzhuangZhenggaiActivity.class).putExtra("item", item);
        CheckShebeiInfoanzhuangZhenggaiActivity zg = Robolectric.buildActivity(CheckShebeiInfoanzhuangZhenggaiActivity.class, start).setup().get();
        waitFor(() -> toast().equals("登录状态已过期，请重新登录"));
        click(zg.findViewById(R.id.tv_submit));
        // The rectify button also starts nothing when the details failed to load.
        assertNull(shadowOf(zg).getNextStartedActivity());

        server.stop(); // 详情没能取回
        start = new Intent(RuntimeEnvironment.getApplication(), CheckShebeiInfoActivity.class).putExtra("item", item);
        CheckShebeiInfoActivity info = Robolectric.buildActivity(CheckShebeiInfoActivity.class, start).setup().get();
        click(info.findViewById(R.id.info_tv));
        // The plain details screen follows the same rule while its server is stopped.
        assertNull(shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void unparsableDetailRepliesAreNotShown() throws Exception {
        // Counts details requests so the test knows when all four have been answered.
        AtomicInteger hits = new AtomicInteger();
        server.route("GET", "/appApi/device/verificationRecordDetails", true, r -> {
            hits.incrementAndGet();
            // Every details request gets an HTML body, which is not JSON.
            return new StubServer.Raw("text/html", "<html>".getBytes());
        });
        server.route("GET", "/appApi/device/queryUserInstallationInformation", true, r -> new StubServer.Raw("text/html", "<html>".getBytes()));
        loginAs("lina");
        CheckShebeiListBean.RowsDTO item = new CheckShebeiListBean.RowsDTO();
        item.qrCodeId = "QR102";
        item.checkStatus = "0";
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(CheckShebeiInfoActivity.class, new Intent(app, CheckShebeiInfoActivity.class).putExtra("item", item)).setup();
        Robolectric.buildActivity(CheckShebeiZhenggaiSubmitActivity.class, new Intent(app, CheckShebeiZhenggaiSubmitActivity.class).putExtra("qrCodeId", "QR102")).setup();
        // Three screens load details when they are created; the scan below makes the fourth
        // request.
        Robolectric.buildActivity(CheckShebeiInfoanzhuangZhenggaiActivity.class, new Intent(app, CheckShebeiInfoanzhuangZhenggaiActivity.class).putExtra("item", item)).setup();
        CheckShebeisubmitActivity a = Robolectric.buildActivity(CheckShebeisubmitActivity.class).setup().get();
        a.findViewById(R.id.img_numberid).performClick();
        Intent scan = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result_type", 1).putExtra("result_string", "{\"id\":\"QR101\",\"type\":\"1\"}"));
        waitFor(() -> hits.get() == 4);
        TestServer.settle(); // 回调跑完
        // An unparsable reply leaves the scanned form empty.
        assertEquals("", text(a, R.id.tv_name));

        // The details bean is built in the test because the details endpoint gives no usable data
        // here.
        VerificationRecordDetailsBean.DataDTO d = new VerificationRecordDetailsBean.DataDTO();
        d.deviceId = "102";
        d.deviceStatus = "2";
        d.bindingStatus = "1";
        Robolectric.buildActivity(CheckShebeiAnzhuanginfoActivity.class, new Intent(app, CheckShebeiAnzhuanginfoActivity.class).putExtra("rowsDTO", d)).setup();
        // The installation info request also gets HTML, which shows the generic interface-error
        // toast.
        waitFor(() -> toast().equals("接口异常，请重试"));
    }

    @Test
    public void rectificationWithoutALocationFixSurvivesAFailedRefresh() throws Exception {
        noFix();
        loginAs("zhangwei");
        // A details bean made in the test is passed as rowsDTO, so the form starts from these
        // values.
        VerificationRecordDetailsBean rec = new VerificationRecordDetailsBean();
        rec.code = 200;
        rec.data = new VerificationRecordDetailsBean.DataDTO();
        rec.data.qrCodeId = "QR102";
        rec.data.deviceId = "102";
        rec.data.userName = "孙磊";
        rec.data.gasMeterNumber = "GM20240002";
        rec.data.checkButton1 = "1";
        rec.data.checkStatus = "0";
        rec.data.deviceStatus = "2";
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CheckShebeiZhenggaiSubmitanzhuangActivity.class).putExtra("rowsDTO", rec);
        CheckShebeiZhenggaiSubmitanzhuangActivity sub = Robolectric.buildActivity(CheckShebeiZhenggaiSubmitanzhuangActivity.class, start).setup().get();
        // The screen asks for a position when it opens and reports the failure, because noFix ran
        // first.
        waitFor(() -> toast().equals("定位失败，请到有网络地方或空旷的地方重新定位"));
        click(sub.findViewById(R.id.name_right));
        Intent edit = shadowOf(sub).getNextStartedActivity();
        // The route is set only after the edit screen is open, so only the refresh on return gets
        // the 401.
        server.route("GET", "/appApi/device/verificationRecordDetails", true, r -> StubServer.msg(401, "登录状态已过期"));
        shadowOf(sub).receiveResult(edit, Activity.RESULT_OK, new Intent()); // 编辑之后刷新失败
        waitFor(() -> toast().equals("登录状态已过期，请重新登录"));
        loginAs("zhangwei"); // 重新登录后接着整改
        takePhoto(sub);
        ((EditText) sub.findViewById(R.id.ed_wenti)).setText("软管已固定");
        click(sub.findViewById(R.id.tv_submit));
        waitFor(sub::isFinishing);
        // The rectification is stored as status 2 even with no position and after the failed
        // refresh.
        assertEquals("2", record().get("checkStatus").getAsString());
    }

    @Test
    public void reviewFailuresAreShown() throws Exception {
        CheckShebeiZhenggaiSubmitActivity r = openReview();
        ((RadioButton) r.findViewById(R.id.true_rb)).setChecked(true);
        record().addProperty("checkStatus", "3"); // 已被别人审核
        click(r.findViewById(R.id.tv_submit));
        // The server refuses a review of a record that is no longer waiting for review, and the
        // screen shows that message.
        waitFor(() -> toast().equals("该记录不是待审核状态"));
        // Next the reply becomes HTML, and after that the server is stopped. Both cases show the
        // same generic error.
        server.route("POST", "/appApi/device/verificationPersonnelReviewFunction", true, q -> new StubServer.Raw("text/html", "<html>".getBytes()));
        click(r.findViewById(R.id.tv_submit));
        waitFor(() -> toast().equals("接口异常，请重试"));
        // Cleared so the last wait needs a toast from the stopped-server attempt, not the earlier
        // identical one.
        ShadowToast.reset();
        server.stop();
        click(r.findViewById(R.id.tv_submit));
        waitFor(() -> toast().equals("接口异常，请重试"));
        // After all three failures the screen stays open, so the review can be tried again.
        assertFalse(r.isFinishing());
    }

    @Test
    public void installationInfoShowsTheStoredAcceptanceReadOnly() {
        loginAs("lina");
        VerificationRecordDetailsBean.DataDTO d = new VerificationRecordDetailsBean.DataDTO();
        // The screen gets all of its input from this rowsDTO extra; deviceId picks which stored
        // installation record it loads.
        d.deviceId = "101";
        d.deviceName = "家用可燃气体报警器";
        d.deviceStatus = "1";
        d.bindingStatus = "3";
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CheckShebeiAnzhuanginfoActivity.class).putExtra("rowsDTO", d);
        CheckShebeiAnzhuanginfoActivity a = Robolectric.buildActivity(CheckShebeiAnzhuanginfoActivity.class, start).setup().get();
        // Device 101's stored acceptance fills the circuit and remark fields.
        waitFor(() -> text(a, R.id.ed_dianlu).equals("插座松动"));
        assertEquals("已更换软管", text(a, R.id.ed_beizhu));
        RadioButton no = a.findViewById(R.id.yanchangxian_no);
        assertNotNull(no);
        // Fields are disabled because this screen only shows stored data.
        assertFalse(a.findViewById(R.id.ed_dianlu).isEnabled());

        d.deviceId = "102"; // 没有存安装调试照片
        start = new Intent(RuntimeEnvironment.getApplication(), CheckShebeiAnzhuanginfoActivity.class).putExtra("rowsDTO", d);
        CheckShebeiAnzhuanginfoActivity b = Robolectric.buildActivity(CheckShebeiAnzhuanginfoActivity.class, start).setup().get();
        RecyclerView pics = b.findViewById(R.id.pic_list_view);
        waitFor(() -> pics.getAdapter() != null);
        // No stored photos gives an empty grid with no add cell.
        assertEquals(0, pics.getAdapter().getItemCount());
    }
}
