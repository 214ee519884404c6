package com.ky.gaocheng;

import static com.ky.gaocheng.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import com.ky.gaocheng.utils.ImageLoader.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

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

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // 照片水印要真正画图、存成 JPEG
public class CheckShebeiTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start("check.json");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(39.7);
        fix.setLongitude(119.2);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        // 拍照时不设图片引擎，PictureSelector 用先前页面（预览等）设下的静态引擎
        PictureSelectionConfig.imageEngine = GlideEngine.createGlideEngine();
    }

    private void loginAs(String userName) {
        JsonObject user = server.find("users", "userName", userName);
        BusinessHttpReqUtils.getInstance().saveToken(server.newToken(user));
        LoginUserInfo info = new LoginUserInfo();
        info.isLogin = true;
        info.nickName = user.get("nickName").getAsString();
        BaseApplication.updateLoginUserInfo(info);
    }

    private static void click(View v) throws InterruptedException {
        Thread.sleep(550); // ClickUtils / ReClickHelper：两次点击至少间隔 500ms
        v.performClick();
    }

    private static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static RecyclerView grid(Activity a) {
        return a.findViewById(R.id.recyclerView);
    }

    private JsonObject record() {
        return server.find("verifications", "id", "1");
    }

    private static <T extends Activity> T open(Class<T> c, Intent started) {
        assertEquals(c.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(c, started).setup().get();
    }

    @Test
    public void onSiteCheckIsScannedFilledAndStored() throws Exception {
        loginAs("lina");
        CheckShebeisubmitActivity a = Robolectric.buildActivity(CheckShebeisubmitActivity.class).setup().get();
        click(a.findViewById(R.id.tv_submit));
        assertEquals("请扫描燃气表号二维码", toast());

        a.findViewById(R.id.img_numberid).performClick();
        Intent scan = shadowOf(a).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        Intent result = new Intent().putExtra("result_type", 1).putExtra("result_string", "{\"id\":\"QR101\",\"type\":\"1\"}");
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, result);
        waitFor(() -> text(a, R.id.tv_name).equals("赵敏"));
        assertEquals("GM20240001", text(a, R.id.tv_ranqi_code));
        assertEquals("碣阳大街12号", text(a, R.id.detail_address_tv));
        assertEquals(View.VISIBLE, a.findViewById(R.id.info_tv).getVisibility());

        click(a.findViewById(R.id.tv_submit)); // 还没有照片
        assertEquals("请添加现场图片", toast());
    }

    @Test
    public void inspectorRecordsOpenDetailsAndInstallationInfo() throws Exception {
        loginAs("lina");
        CheckShebeiInfoNewActivity a = Robolectric.buildActivity(CheckShebeiInfoNewActivity.class).setup().get();
        assertEquals(4, ((ViewPager) a.findViewById(R.id.view_pager)).getAdapter().getCount());
        RecyclerView list = a.findViewById(R.id.recyclerView); // 第一页：需整改
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString().startsWith("孙磊"));
        list.getChildAt(0).performClick();

        CheckShebeiInfoActivity info = open(CheckShebeiInfoActivity.class, shadowOf(a).getNextStartedActivity());
        waitFor(() -> text(info, R.id.tv_name).equals("孙磊"));
        assertEquals("燃气软管未固定", text(info, R.id.ed_wenti));
        assertEquals(1, grid(info).getAdapter().getItemCount());
        assertEquals(View.GONE, info.findViewById(R.id.tv_submit).getVisibility()); // 需整改的记录不能审核
        click(info.findViewById(R.id.info_tv));
        Intent i = shadowOf(info).getNextStartedActivity();
        assertEquals(CheckShebeiAnzhuanginfoActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("102", ((VerificationRecordDetailsBean.DataDTO) i.getSerializableExtra("rowsDTO")).deviceId);
    }

    @Test
    public void employeeRectifiesARecord() throws Exception {
        loginAs("zhangwei");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CheckShebeiInfoZhenggaiActivity.class).putExtra("type", "");
        CheckShebeiInfoZhenggaiActivity a = Robolectric.buildActivity(CheckShebeiInfoZhenggaiActivity.class, start).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();

        CheckShebeiInfoanzhuangZhenggaiActivity info = open(CheckShebeiInfoanzhuangZhenggaiActivity.class, shadowOf(a).getNextStartedActivity());
        waitFor(() -> text(info, R.id.tv_name).equals("孙磊"));
        assertEquals("去整改", text(info, R.id.tv_submit));
        click(info.findViewById(R.id.tv_submit));
        Intent toSubmit = shadowOf(info).getNextStartedActivity();
        CheckShebeiZhenggaiSubmitanzhuangActivity sub = open(CheckShebeiZhenggaiSubmitanzhuangActivity.class, toSubmit);
        assertEquals("GM20240002", text(sub, R.id.tv_ranqi_code));

        assertEquals(View.VISIBLE, sub.findViewById(R.id.name_right).getVisibility()); // 用户信息不对：可编辑
        click(sub.findViewById(R.id.name_right));
        Intent edit = shadowOf(sub).getNextStartedActivity();
        assertEquals(EquipmentInstallationChangeActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("1", edit.getStringExtra("type"));

        click(sub.findViewById(R.id.tv_submit));
        assertEquals("请上传图片", toast());
    }

    private CheckShebeiZhenggaiSubmitActivity openReview() throws Exception {
        record().addProperty("checkStatus", "2");
        record().addProperty("checkTheRemarks", "软管已固定");
        record().addProperty("checkSitephotosRectification", "[{\"docName\":\"b.jpg\",\"docUrl\":\"http://127.0.0.1/b.jpg\"}]");
        loginAs("lina");
        CheckShebeiListBean.RowsDTO item = new CheckShebeiListBean.RowsDTO();
        item.qrCodeId = "QR102";
        item.checkStatus = "2";
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CheckShebeiInfoActivity.class).putExtra("item", item);
        CheckShebeiInfoActivity info = Robolectric.buildActivity(CheckShebeiInfoActivity.class, start).setup().get();
        waitFor(() -> text(info, R.id.tv_name).equals("孙磊"));
        assertEquals(View.VISIBLE, info.findViewById(R.id.tv_submit).getVisibility());
        click(info.findViewById(R.id.tv_submit));
        CheckShebeiZhenggaiSubmitActivity r = open(CheckShebeiZhenggaiSubmitActivity.class, shadowOf(info).getNextStartedActivity());
        waitFor(() -> text(r, R.id.ed_wenti).equals("软管已固定"));
        return r;
    }

    @Test
    public void reviewRejectsOnlyWithAReason() throws Exception {
        CheckShebeiZhenggaiSubmitActivity r = openReview();
        assertEquals(1, grid(r).getAdapter().getItemCount());
        ((RadioButton) r.findViewById(R.id.no_rb)).setChecked(true);
        assertEquals(View.VISIBLE, r.findViewById(R.id.ll_no_zhenggai).getVisibility());
        click(r.findViewById(R.id.tv_submit));
        assertEquals("请填写整改意见", toast());
        assertEquals("2", record().get("checkStatus").getAsString());

        ((EditText) r.findViewById(R.id.remark_et)).setText("软管仍过长");
        click(r.findViewById(R.id.tv_submit));
        waitFor(r::isFinishing);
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
        assertEquals("3", record().get("checkStatus").getAsString());
    }

    @Test
    public void installationInfoShowsTheStoredAcceptanceReadOnly() {
        loginAs("lina");
        VerificationRecordDetailsBean.DataDTO d = new VerificationRecordDetailsBean.DataDTO();
        d.deviceId = "101";
        d.deviceName = "家用可燃气体报警器";
        d.deviceStatus = "1";
        d.bindingStatus = "3";
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CheckShebeiAnzhuanginfoActivity.class).putExtra("rowsDTO", d);
        CheckShebeiAnzhuanginfoActivity a = Robolectric.buildActivity(CheckShebeiAnzhuanginfoActivity.class, start).setup().get();
        waitFor(() -> text(a, R.id.ed_dianlu).equals("插座松动"));
        assertEquals("已更换软管", text(a, R.id.ed_beizhu));
        RadioButton no = a.findViewById(R.id.yanchangxian_no);
        assertNotNull(no);
        assertFalse(a.findViewById(R.id.ed_dianlu).isEnabled());
    }
}
