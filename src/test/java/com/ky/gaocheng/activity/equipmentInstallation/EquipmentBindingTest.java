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
import com.ky.gaocheng.model.SelectUserGasMeterNo;
import com.ky.gaocheng.utils.http.BusinessHttpReqUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class EquipmentBindingTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() {
        server = TestServer.start("bind.json");
        BusinessHttpReqUtils.getInstance().saveToken(server.newToken(server.find("users", "userName", "zhangwei")));
        LoginUserInfo user = new LoginUserInfo();
        user.userId = "1";
        user.isLogin = true;
        BaseApplication.updateLoginUserInfo(user);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA);
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location loc = new Location(LocationManager.NETWORK_PROVIDER);
        loc.setLatitude(38.02);
        loc.setLongitude(114.85);
        loc.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(loc);
    }

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
    }

    private static View row(RecyclerView rv, int pos) {
        layout(rv);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static void click(View v) {
        try {
            Thread.sleep(550); // ReClickHelper / ClickUtils：0.5 秒内的重复点击无效
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        v.performClick();
        waitFor(() -> true);
    }

    private static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private static void texts(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** 记录页第 tab 页的各行（每行的文字），等到列表加载完 */
    private static List<View> records(FragmentActivity a, int tab) {
        View page = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + tab).getView();
        List<View> rows = new ArrayList<>();
        layout(page);
        collectRows(page, rows);
        return rows;
    }

    private static void collectRows(View v, List<View> out) {
        if (v instanceof GridView) {
            for (int i = 0; i < ((GridView) v).getChildCount(); i++) out.add(((GridView) v).getChildAt(i));
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectRows(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static String rowText(View row) {
        List<String> t = new ArrayList<>();
        texts(row, t);
        return String.join("|", t);
    }

    private static android.widget.PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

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

    private static View dialogView(FragmentActivity a, String tag) {
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null
                && ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).getDialog() != null);
        return ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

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
        assertEquals(101, shadowOf(a).getResultCode());
        SelectUserGasMeterNo.DataDTO d = (SelectUserGasMeterNo.DataDTO) shadowOf(a).getResultIntent().getSerializableExtra("list");
        assertEquals("GM20240004", d.gasMeterNo);

        // 已绑定设备的表号：行不可选
        ((EditText) a.findViewById(R.id.ed_numberid)).setText("GM20240001");
        a.findViewById(R.id.tv_chaxun).performClick();
        waitFor(() -> "赵敏".equals(((SelectUserGasMeterNo.DataDTO) ((EquipmentCheckAdapter) rv.getAdapter()).getData().get(0)).userName));
        assertEquals("已安装", ((TextView) row(rv, 0).findViewById(R.id.check_tv)).getText().toString());
        assertFalse(row(rv, 0).findViewById(R.id.checkbox).isEnabled());
    }

    @Test
    public void bindDeviceThenRecordsShowItAsPending() throws Exception {
        EquipmentInstallationActivity a = Robolectric.buildActivity(EquipmentInstallationActivity.class).setup().get();
        a.findViewById(R.id.tv_chaxun).performClick();
        Intent check = shadowOf(a).getNextStartedActivity();
        assertEquals(EquipmentCheckActivity.class.getName(), check.getComponent().getClassName());
        SelectUserGasMeterNo.DataDTO user = new Gson().fromJson(server.find("gasUsers", "gasMeterNo", "GM20240004"), SelectUserGasMeterNo.DataDTO.class);
        shadowOf(a).receiveResult(check, 101, new Intent().putExtra("list", user));
        assertEquals("周芳", ((EditText) a.findViewById(R.id.ed_name)).getText().toString());

        a.findViewById(R.id.ed_address).performClick();
        waitFor(() -> popup() != null);
        pickFromPopup("廉州镇").findViewById(R.id.tv_ok).performClick();
        assertEquals("河北省石家庄市藁城区廉州镇", ((TextView) a.findViewById(R.id.ed_address)).getText().toString());
        View towns = popup().getContentView();
        a.findViewById(R.id.tv_cun).performClick();
        waitFor(() -> popup().getContentView() != towns);
        pickFromPopup("东关村").findViewById(R.id.tv_ok).performClick();
        assertEquals("东关村", ((TextView) a.findViewById(R.id.tv_cun)).getText().toString());
        ((EditText) a.findViewById(R.id.detail_address_et)).setText("东街5号");

        a.findViewById(R.id.img_bianhao_number).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, scanResult("204"));
        a.findViewById(R.id.img_zixing).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, scanResult("{\"id\":\"QR204\",\"type\":\"1\"}"));
        assertEquals("QR204", ((TextView) a.findViewById(R.id.tv_zixing)).getText().toString());

        click(a.findViewById(R.id.tv_submit));
        View dlg = dialogView(a, "Editialog");
        assertEquals("13900000004", ((TextView) dlg.findViewById(R.id.phone_et)).getText().toString());
        dlg.findViewById(R.id.tv_yanzhengma).performClick();
        waitFor(() -> server.find("smsCodes", "phone", "13900000004") != null);
        ((EditText) dlg.findViewById(R.id.code_et)).setText(server.find("smsCodes", "phone", "13900000004").get("code").getAsString());
        click(dlg.findViewById(R.id.tv_submit));
        waitFor(a::isFinishing);
        Intent rec = shadowOf(a).getNextStartedActivity();
        assertEquals(EquipmentInstallationRecordActivity.class.getName(), rec.getComponent().getClassName());
        JsonObject d = server.find("devices", "deviceId", "204");
        assertEquals("0", d.get("bindingStatus").getAsString());
        assertEquals("河北省,石家庄市,藁城区,廉州镇,东关村", d.get("region").getAsString());

        EquipmentInstallationRecordActivity r = Robolectric.buildActivity(EquipmentInstallationRecordActivity.class, rec).setup().get();
        waitFor(() -> records(r, 0).size() == 2);
        String first = rowText(records(r, 0).get(0));
        assertTrue(first, first.contains("周芳") && first.contains("待确认") && first.contains("GM20240004"));
    }

    @Test
    public void recordsByStatusOpenAcceptanceEditAndVoid() {
        EquipmentInstallationRecordActivity r = Robolectric.buildActivity(EquipmentInstallationRecordActivity.class).setup().get();
        waitFor(() -> records(r, 0).size() == 1 && records(r, 1).size() == 1);
        assertTrue(rowText(records(r, 0).get(0)).contains("赵敏")); // 203 是别的员工绑定的
        assertTrue(rowText(records(r, 1).get(0)).contains("孙磊"));
        assertEquals(0, records(r, 4).size());

        View row = records(r, 0).get(0);
        GridView grid = (GridView) row.getParent();
        grid.performItemClick(row, 0, 0);
        Intent open = shadowOf(r).getNextStartedActivity();
        assertEquals(EquipmentAnjianYanshouActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("201", ((EmployeeQueryUserBindingRecordBean.RowsDTO.RowsDTO1) open.getSerializableExtra("data")).deviceId);

        row.findViewById(R.id.tv_bainji).performClick();
        Intent edit = shadowOf(r).getNextStartedActivity();
        assertEquals(EquipmentInstallationChangeActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("0", edit.getStringExtra("type"));

        row.findViewById(R.id.tv_baoxiao).performClick();
        View dlg = dialogView(r, "finish");
        assertTrue(((TextView) dlg.findViewById(R.id.label_tv)).getText().toString().contains("赵敏"));
        click(dlg.findViewById(R.id.tv_yes));
        waitFor(() -> records(r, 0).isEmpty() && records(r, 4).size() == 1);
        assertEquals("999", server.find("devices", "deviceId", "201").get("bindingStatus").getAsString());
        assertTrue(rowText(records(r, 4).get(0)).contains("已作废"));
    }

    @Test
    public void editBindingSavesOnServer() {
        EmployeeQueryUserBindingRecordBean.RowsDTO.RowsDTO1 data = new Gson().fromJson(server.find("devices", "deviceId", "201"),
                EmployeeQueryUserBindingRecordBean.RowsDTO.RowsDTO1.class);
        Intent in = new Intent(app, EquipmentInstallationChangeActivity.class).putExtra("data", data).putExtra("type", "0");
        EquipmentInstallationChangeActivity a = Robolectric.buildActivity(EquipmentInstallationChangeActivity.class, in).setup().get();
        assertEquals("东关村", ((TextView) a.findViewById(R.id.tv_cun)).getText().toString());
        ((EditText) a.findViewById(R.id.ed_name)).setText("赵敏敏");
        ((EditText) a.findViewById(R.id.ed_gas_meter_namber)).setText("GM20240009");
        click(a.findViewById(R.id.tv_submit)); // 手机号没改：不需要短信
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        JsonObject d = server.find("devices", "deviceId", "201");
        assertEquals("赵敏敏", d.get("userName").getAsString());
        assertEquals("GM20240009", d.get("gasMeterNumber").getAsString());
    }
}
