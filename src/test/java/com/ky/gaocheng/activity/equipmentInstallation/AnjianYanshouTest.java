/*
 * Tests the equipment safety-inspection acceptance page against the stub server seeded from
 * anjian.json, logged in as user "1" with camera and location permissions and a simulated network
 * location. Each test opens the page as the record list would, passing a binding record and its
 * status. It plays the camera and picture picker by feeding results back, waits for the upload
 * dialog to close and submits. Assertions check toasts, page results and the acceptance and device
 * records the server stored. Pauses between clicks get past the click guards, and tearDown settles
 * requests so none calls back into the next test.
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
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ky.gaocheng.BaseApplication;
import com.ky.gaocheng.R;
import com.ky.gaocheng.TestServer;
import com.ky.gaocheng.activity.SuccessActivity;
import com.ky.gaocheng.activity.my.shebei.QueryLogActivity;
import com.ky.gaocheng.activity.zoom.ImageZoomActivity;
import com.ky.gaocheng.model.EmployeeQueryUserBindingRecordBean;
import com.ky.gaocheng.model.LoginUserInfo;
import com.ky.gaocheng.utils.http.BusinessHttpReqUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AnjianYanshouTest {
    private StubServer server;
    private Application app;
    /**
     * The page under test; open replaces it, and the other helpers act on the current one.
     */
    private EquipmentAnjianYanshouActivity act;

    @Before
    public void setUp() {
        server = TestServer.start("anjian.json");
        LoginUserInfo user = new LoginUserInfo();
        user.userId = "1";
        user.nickName = "张伟";
        user.isLogin = true;
        BaseApplication.updateLoginUserInfo(user);
        BusinessHttpReqUtils.getInstance().saveToken(server.newToken(server.find("users", "userName", "zhangwei")));
        app = RuntimeEnvironment.getApplication();
        // Grants the permissions and enables the network provider with a fix at 39.7, 119.1
        // stamped with the current time, so location requests find an enabled provider and a fresh
        // position.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA);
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

    /** 像记录列表那样打开：data = 绑定记录，id = 它的状态；等到照片格子和问题项都出来 */
    private void open(String deviceId, String status) {
        // The seeded device record is converted with Gson into the list's row bean and passed as
        // "data".
        JsonObject d = server.find("devices", "deviceId", deviceId);
        Intent i = new Intent(app, EquipmentAnjianYanshouActivity.class)
                .putExtra("data", new Gson().fromJson(d, EmployeeQueryUserBindingRecordBean.RowsDTO.RowsDTO1.class))
                .putExtra("id", status);
        act = Robolectric.buildActivity(EquipmentAnjianYanshouActivity.class, i).setup().get();
        // The page is ready once the photo grid has an adapter and the issue list has at least one
        // entry.
        waitFor(() -> rv(R.id.pic_list_view).getAdapter() != null && rv(R.id.recyclerView).getAdapter().getItemCount() > 0);
    }

    private RecyclerView rv(int id) {
        return act.findViewById(id);
    }

    private View item(int rvId, int pos) {
        RecyclerView rv = rv(rvId);
        // An unspecified height lets the RecyclerView lay out every item, so any position has a
        // holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private void click(int id) {
        act.findViewById(id).performClick();
        // The condition is true at once, so this just runs the main looper once to process work
        // the click posted.
        waitFor(() -> true);
    }

    private static void pause() { // 页面和 PictureSelector 都拦截 0.5~0.8 秒内的连续点击
        try {
            Thread.sleep(850);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Writes into the app cache directory a 40x30 PNG for photos, or 2048 zero bytes otherwise; an
     * existing file is overwritten.
     */
    private File file(String name, boolean image) throws Exception {
        File f = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            if (image) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            } else {
                out.write(new byte[2048]);
            }
        }
        return f;
    }

    /** 点开相机，再像相机那样交回一张照片（或视频），等上传完 */
    private void shoot(Runnable open, File f) {
        // The pause comes first so the opener's click is not swallowed by the guard after the
        // previous shot.
        pause();
        open.run();
        // The opener must have started an activity for result; that request is answered with the
        // file wrapped as PictureSelector's result.
        ShadowActivity.IntentForResult req = shadowOf(act).getNextStartedActivityForResult();
        LocalMedia media = new LocalMedia();
        media.setPath(f.getPath());
        media.setRealPath(f.getPath());
        shadowOf(act).receiveResult(req.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // The newest dialog is taken as the upload progress dialog; once it closes, the upload
        // reply has been handled.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
    }

    private View dialog(String tag) {
        waitFor(() -> true);
        // Returns the view of the DialogFragment with that tag after the main looper has run.
        return ((DialogFragment) act.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    /** 报警器、二维码、燃气表号照片和安装视频 */
    private void shootFour(String n) throws Exception {
        // A new acceptance shows none of the four delete buttons, so nothing is deleted then.
        for (int del : new int[]{R.id.ll_baojingqi_del, R.id.ll_xinpian_erweima_del, R.id.ll_yonghubiao_del, R.id.ll_shipindel}) {
            if (act.findViewById(del).getVisibility() == View.VISIBLE) click(del); // 重审：先删掉旧的再重拍
        }
        shoot(() -> click(R.id.img_baojingqi), file("a" + n + ".png", true));
        shoot(() -> click(R.id.img_xinpian_erweima), file("q" + n + ".png", true));
        // The meter photo goes through an extra chooser dialog, so this click needs its own pause
        // outside shoot.
        pause();
        click(R.id.img_diancifa);
        View d = dialog("AddPicDialog");
        shoot(() -> d.findViewById(R.id.add_pic_camera).performClick(), file("s" + n + ".png", true));
        shoot(() -> click(R.id.img_video), file("v" + n + ".mp4", false));
    }

    private void fillNew() throws Exception {
        shootFour("0");
        // Position 0 of the install-photo grid opens the camera; after one shot the grid holds 2
        // items.
        shoot(() -> item(R.id.pic_list_view, 0).performClick(), file("d0.png", true));
        assertEquals(2, rv(R.id.pic_list_view).getAdapter().getItemCount());
        // Answers both yes/no questions and picks issue row 1, which the submit checks require.
        click(R.id.zifeishebei_no);
        click(R.id.ranqi_yes);
        item(R.id.recyclerView, 1).performClick(); // 灶具无熄火保护
        ((EditText) act.findViewById(R.id.ed_beizhu)).setText("现场正常");
    }

    private void finishWithSuccess() {
        // A new acceptance opens SuccessActivity for result; its finish button returns RESULT_OK,
        // which is fed back so the acceptance page also finishes with RESULT_OK.
        ShadowActivity.IntentForResult success = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(SuccessActivity.class.getName(), success.intent.getComponent().getClassName());
        Activity done = Robolectric.buildActivity(SuccessActivity.class, success.intent).setup().get();
        done.findViewById(R.id.tv_finish).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(done).getResultCode());
        shadowOf(act).receiveResult(success.intent, Activity.RESULT_OK, null);
        assertTrue(act.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
    }

    @Test
    public void newAcceptanceIsStoredAndDeviceMovesToConfirmed() throws Exception {
        // Device 101 with status "0" is a first acceptance.
        open("101", "0");
        fillNew();
        click(R.id.tv_con_qianzi);
        // The server writes the record when the submit arrives; the test checks the stored option,
        // remark, upload path and video extension, and that the device's bindingStatus became "1".
        waitFor(() -> server.find("acceptances", "deviceId", "101") != null);
        JsonObject rec = server.find("acceptances", "deviceId", "101");
        assertEquals("2", rec.get("projectOption").getAsString());
        assertEquals("现场正常", rec.get("remarks").getAsString());
        assertEquals("1", rec.get("isitamobilephone").getAsString());
        assertTrue(rec.get("installationAndDebuggingPhotos").getAsString().contains("/profile/upload/"));
        assertTrue(rec.get("checkVideo").getAsString().endsWith(".mp4"));
        assertEquals("1", server.find("devices", "deviceId", "101").get("bindingStatus").getAsString());
        // The success page is started only after the reply, so the test waits for it before
        // finishing.
        waitFor(() -> shadowOf(act).peekNextStartedActivityForResult() != null);
        finishWithSuccess();
    }

    @Test
    public void screenRefusesMissingIssueAndPhoto() {
        // With a yes answer but no issue chosen, submit stops at the issue check; with an issue
        // chosen, the next check asks for the alarm photo, and nothing is stored either way.
        open("101", "0");
        click(R.id.ranqi_yes);
        click(R.id.tv_con_qianzi);
        assertEquals("至少选择一项问题选项", toast());
        item(R.id.recyclerView, 0).performClick();
        pause();
        click(R.id.tv_con_qianzi);
        assertEquals("请拍摄报警器", toast());
        assertTrue(server.find("acceptances", "deviceId", "101") == null);
    }

    @Test
    public void signedAcceptanceChecksSmsCode() throws Exception {
        open("101", "0");
        fillNew();
        // Ticking the checkbox shows the signature button and changes the flow to signature first,
        // then SMS verification.
        click(R.id.checkbox);
        assertEquals(View.VISIBLE, act.findViewById(R.id.tv_qianzi).getVisibility());
        click(R.id.tv_qianzi);
        ShadowActivity.IntentForResult signReq = shadowOf(act).getNextStartedActivityForResult();
        Activity sign = Robolectric.buildActivity(AnjianyanshouClientSignActivity.class, signReq.intent).setup().get();
        // The signing pad is the first child of the frame; a down, move, up sequence draws one
        // stroke, so there is something to save.
        View pad = ((FrameLayout) sign.findViewById(R.id.fl_sign)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, 90, 20, 0));
        sign.findViewById(R.id.tv_sign_ok).performClick();
        waitFor(sign::isFinishing);
        // The signature page uploads the drawing and returns its URL in "url", which must reach
        // the stored record unchanged.
        String url = shadowOf(sign).getResultIntent().getStringExtra("url");
        assertTrue(url.endsWith(".png"));
        shadowOf(act).receiveResult(signReq.intent, Activity.RESULT_OK, shadowOf(sign).getResultIntent());

        click(R.id.tv_con_qianzi);
        // Submitting now opens the verification dialog tagged "Editialog", with the customer's
        // phone already filled in.
        View d = dialog("Editialog");
        assertEquals("13900000001", ((EditText) d.findViewById(R.id.phone_et)).getText().toString());
        d.findViewById(R.id.tv_yanzhengma).performClick();
        waitFor(() -> server.find("smsCodes", "phone", "13900000001") != null);
        // The real code is read from the server; the first attempt uses any other value, "000000"
        // unless that is the real code, otherwise "111111".
        String code = server.find("smsCodes", "phone", "13900000001").get("code").getAsString();
        ((EditText) d.findViewById(R.id.code_et)).setText("000000".equals(code) ? "111111" : "000000");
        d.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> "验证码错误".equals(toast()));
        assertTrue(server.find("acceptances", "deviceId", "101") == null);
        // Pauses before retrying so the second submit is not taken as a repeated click.
        pause();
        ((EditText) d.findViewById(R.id.code_et)).setText(code);
        d.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> shadowOf(act).peekNextStartedActivityForResult() != null);
        JsonObject rec = server.find("acceptances", "deviceId", "101");
        // The signed path stores isitamobilephone "0", the signature URL and the verified phone.
        assertEquals("0", rec.get("isitamobilephone").getAsString());
        assertEquals(url, rec.get("customerSignature").getAsString());
        assertEquals("13900000001", rec.get("verifyphonenumber").getAsString());
        finishWithSuccess();
    }

    @Test
    public void resubmissionAfterRejectionStoresRectification() throws Exception {
        // Device 102 with status "2" is a rejected acceptance, and the rejection panel shows the
        // stored reason.
        open("102", "2");
        assertEquals(View.VISIBLE, act.findViewById(R.id.ll_bohui).getVisibility());
        assertEquals("报警器照片不清楚", ((TextView) act.findViewById(R.id.tv_bohui)).getText().toString());
        pause();
        click(R.id.tv_con_qianzi);
        // Resubmitting without new media stops with a request to reshoot the video.
        assertEquals("请重新拍摄视频", toast());
        shootFour("2");
        pause();
        click(R.id.tv_con_qianzi);
        waitFor(act::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        // The new uploads go into the rectification fields, while the seeded alarm photo and
        // rectification photo URLs stay as they were. No success page is involved; the page
        // finishes with RESULT_OK itself.
        JsonObject rec = server.find("acceptances", "deviceId", "102");
        assertTrue(rec.get("alarmInstallationPhotosRectification").getAsString().contains("/profile/upload/"));
        assertTrue(rec.get("checkVideoRectification").getAsString().endsWith(".mp4"));
        assertEquals("http://127.0.0.1:9/a.jpg", rec.get("alarmInstallationPhotos").getAsString());
        assertEquals("http://127.0.0.1:9/d1.jpg", rec.get("rectificationPhotos").getAsString());
        assertEquals("1", rec.get("projectOption").getAsString());
        assertEquals("1", server.find("devices", "deviceId", "102").get("bindingStatus").getAsString());
    }

    @Test
    public void readOnlyViewShowsStoredAcceptance() {
        // Status "3" opens a stored acceptance read-only: no submit area, disabled answers, and
        // grids filled from the record with two install photos and one remark photo.
        open("103", "3");
        assertEquals(View.GONE, act.findViewById(R.id.ll_sub).getVisibility());
        assertEquals(2, rv(R.id.pic_list_view).getAdapter().getItemCount());
        assertEquals(1, rv(R.id.pic_list_view_beizhu).getAdapter().getItemCount());
        assertEquals("商用厨房未装切断阀", ((TextView) item(R.id.recyclerView, 0)).getText().toString());
        assertEquals("插座松动", ((EditText) act.findViewById(R.id.ed_dianlu)).getText().toString());
        assertFalse(act.findViewById(R.id.zifeishebei_yes).isEnabled());
        // Clicking the second photo opens the zoom page at "2/2".
        item(R.id.pic_list_view, 1).performClick();
        Intent zoom = shadowOf(act).getNextStartedActivity();
        assertEquals(ImageZoomActivity.class.getName(), zoom.getComponent().getClassName());
        Activity z = Robolectric.buildActivity(ImageZoomActivity.class, zoom).setup().get();
        assertEquals("2/2", ((TextView) z.findViewById(R.id.page_title_tv)).getText().toString());

        // Removes the photo field from the server's stored record itself, so the next load sees it
        // missing.
        server.find("acceptances", "deviceId", "103").remove("installationAndDebuggingPhotos");
        open("103", "3"); // 记录里没有安装调试照片：空格子，不崩
        assertEquals(0, rv(R.id.pic_list_view).getAdapter().getItemCount());
    }

    @Test
    public void deviceCommandsAndLog() {
        // Device commands go to the server at once; the first alarm command succeeds and sets
        // deviceStatus to "1".
        open("102", "2");
        click(R.id.baojing_open);
        waitFor(() -> "发送成功".equals(toast()));
        assertEquals("1", server.find("devices", "deviceId", "102").get("deviceStatus").getAsString());
        pause();
        click(R.id.baojing_open); // 服务器上已消警：拒绝
        waitFor(() -> "设备未处于报警状态".equals(toast()));
        // The valve command is checked only through the stored valveStatus.
        click(R.id.ranqi_open);
        waitFor(() -> "1".equals(server.find("devices", "deviceId", "102").get("valveStatus").getAsString()));
        // The log page gets the device id as an extra and must list both commands just sent.
        click(R.id.tv_rizhi);
        Intent log = shadowOf(act).getNextStartedActivity();
        assertEquals("102", log.getStringExtra("deviceId"));
        Activity l = Robolectric.buildActivity(QueryLogActivity.class, log).setup().get();
        TextView tv = l.findViewById(R.id.tv_log);
        waitFor(() -> tv.getText().length() > 0);
        assertTrue(tv.getText().toString().contains("消警"));
        assertTrue(tv.getText().toString().contains("打开燃气阀"));
    }

    @Test
    public void unreadableRepliesAreReportedNotCrashing() throws Exception {
        // This handler answers with an HTML page, which the app cannot read as its JSON reply.
        StubServer.Handler html = r -> new StubServer.Raw("text/html", "<html>".getBytes());
        open("101", "0");
        fillNew();
        // From here on, the acceptance submit route answers with that HTML.
        server.route("POST", "/appApi/device/securityInspectionAndAcceptance", true, html);
        click(R.id.tv_con_qianzi);
        waitFor(() -> "接口异常，请重试".equals(toast())); // 验收提交的应答读不出来
        assertFalse(act.isFinishing());

        // A fresh page for device 102 checks the resubmit path in the same way.
        open("102", "2");
        shootFour("2");
        pause();
        // Clearing toasts is needed because waitFor compares the latest toast, and the same error
        // text from the step above would pass at once.
        ShadowToast.reset();
        click(R.id.tv_con_qianzi);
        waitFor(() -> "接口异常，请重试".equals(toast())); // 重审提交的应答读不出来
        assertFalse(act.isFinishing());

        // With uploads answering HTML, a new alarm photo must fail with "上传文件失败".
        server.route("POST", "/appApi/common/upload", true, html);
        click(R.id.ll_baojingqi_del);
        shoot(() -> click(R.id.img_baojingqi), file("a3.png", true));
        assertEquals("上传文件失败", toast());

        server.route("GET", "/appApi/device/querySecurityInspectionAndAcceptance", true, html);
        ShadowToast.reset();
        // A second page built from the same intent meets the unreadable reply while loading.
        Robolectric.buildActivity(EquipmentAnjianYanshouActivity.class, act.getIntent()).setup();
        waitFor(() -> "接口异常，请重试".equals(toast())); // 打开页面时的应答读不出来
    }
}
