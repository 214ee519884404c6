/*
 * Screen where staff bind a device to a gas user. The form collects identity, phone and meter
 * number, a scanned device barcode and a scanned household QR code, a town and village picked from
 * server-loaded lists, and a Baidu location fix. Scan results and the two lookup screens come back
 * through onActivityResult, and the shared type field tells which form field a scan belongs to.
 * Choosing a town sets countrysideCode, which the village query then uses; choosing a village
 * builds areaAddressCode and resultnew. Submit validates, builds a YjDevicesUserBean and opens an
 * SMS dialog, and the bean is posted only after the server accepts the code.
 */
package com.ky.gaocheng.activity.equipmentInstallation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.Gson;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.ky.gaocheng.R;
import com.ky.gaocheng.activity.BaiduMapActivity;
import com.ky.gaocheng.activityLifecycle.ActivityManagerUtil;
import com.ky.gaocheng.adapter.AnzhuangShebeiItemNewAdapter;
import com.ky.gaocheng.base.BaseActivity;
import com.ky.gaocheng.model.BaseBean;
import com.ky.gaocheng.model.FiveAddressBean;
import com.ky.gaocheng.model.SelectUserGasMeterNo;
import com.ky.gaocheng.model.YjDevicesUserBean;
import com.ky.gaocheng.model.ZiXingBean;
import com.ky.gaocheng.model.address.AddressBaiduBean;
import com.ky.gaocheng.permission.AndPermissionUtils;
import com.ky.gaocheng.ui.DrawableTextView;
import com.ky.gaocheng.ui.dialog.CommonDialog;
import com.ky.gaocheng.utils.ClickUtils;
import com.ky.gaocheng.utils.IDCardValidateUtils;
import com.ky.gaocheng.utils.ScreenUtils;
import com.ky.gaocheng.utils.TextUtils;
import com.ky.gaocheng.utils.Utils;
import com.ky.gaocheng.utils.YincangJianpan;
import com.ky.gaocheng.utils.ZyUtils;
import com.ky.gaocheng.utils.address.BdLocationUtil;
import com.ky.gaocheng.utils.http.AsyncHttpUtils;
import com.ky.gaocheng.utils.http.BusinessHttpReqUtils;
import com.ky.gaocheng.utils.https.TextHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import cz.msebera.android.httpclient.Header;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form state lives in fields shared by the click handlers, the network callbacks and
 * onActivityResult, so the order in which the user fills the form decides which values a submit
 * carries.
 */
public class EquipmentInstallationActivity extends BaseActivity {
    private EditText detailAddressEt;
    private EditText edName;
    private TextView tvSubmit;
    private TextView tvYanzhengma;
    private EditText edGasMeterNamber;
    private EditText edPhone;
    private TextView tvChaxun;
    private TextView tvAddress;
    private EditText edNumberid;
    private TextView tvBianhaoNumben;
    private EditText edRanqiCode;
    private TextView tvZixing;
    private TextView tvCun;
    /**
     * Village labels and codes from the last region query, kept in step by index; they are rebuilt
     * on each successful query.
     */
    private List<String> cunlist;
    private List<String> cunCodelist;
    private AddressBaiduBean addressBaiduBean = new AddressBaiduBean();
    /**
     * Names the form field that the next scan result is written to: "设备" for the household QR
     * code, "条形码" for the device barcode and "身份证号" for the ID card. It is set just before doScan.
     */
    private String type = "";
    private EditText etShebeiCode;
    private String userName;
    /**
     * Household QR record from the last accepted scan; it stays null until a scan with type "1"
     * succeeds, and submit is refused while it is null.
     */
    private ZiXingBean ziXingBean;
    private YjDevicesUserBean yjDevicesUserBean;
    private DrawableTextView tvShebeiType;
    /**
     * Device barcode value; submit reads it again from etShebeiCode, so a hand-typed code also
     * counts.
     */
    private String tiaoxingma = null;
    private DrawableTextView tvErweima;
    /**
     * User record returned by the gas-meter lookup; when it is null, the userId and gasMeterNo
     * sent on submit are empty strings.
     */
    private SelectUserGasMeterNo.DataDTO dataDTO;
    private String address = "";
    private ImageView imgAddress;
    private ImageView imgZixing;
    private LinearLayout ly1;
    private CustomPopWindow mListPopWindow;
    /**
     * Latest region response; clearSelectedItems walks its data, so it must hold the list
     * currently shown in the popup or a superset of it.
     */
    private FiveAddressBean list;
    /**
     * Five region codes joined by commas, set only when a village is confirmed.
     */
    private String areaAddressCode = "";
    private String addressfour = "";
    /**
     * The four level codes below start at fixed defaults and are overwritten from the map's
     * townCode when a map address is returned.
     */
    private String provinceCode = "130000000000";//河北省
    private String cityCode = "130100000000";//石家庄
    private String countyCode = "130109000000";//藁城区
    private String countrysideCode = "";
    private String villageCode = "";
    /**
     * Item picked in the open popup; it is reset to null each time a popup is built, so confirming
     * without a new pick is refused.
     */
    private FiveAddressBean.DataDTO itemnew;
    private ImageView imgNumberid;
    private ImageView imgBianhaoNumber;
    private CommonDialog mEditDialog;
    /**
     * Copy of the last region list; it is cleared and refilled on each successful query.
     */
    private List<FiveAddressBean.DataDTO> listData = new ArrayList<>();
    /**
     * Coordinates stay empty strings until a GPS or network fix arrives, and submit shows "定位中..."
     * while longitude is empty.
     */
    private String longitude = "";
    private String latitude = "";
    /**
     * Comma-separated region names sent as the region; it is filled only when a village is
     * confirmed and emptied whenever the town changes.
     */
    private String resultnew = "";
    /**
     * Phone number the SMS code is requested for and verified against, read again from the dialog
     * field before each use.
     */
    private String verifyphonenumber = "";
    private MyHandler myHandler;
    private String zhen = "";
    /**
     * Seconds left in the resend countdown; MyHandler counts it down and puts it back to 60 when
     * it reaches zero.
     */
    private int resend = 60;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_equipment_installation;
    }

    @Override
    protected void initView() {
        // The handler is created on the UI thread and drives the resend-code countdown shown in
        // the dialog.
        myHandler = new MyHandler();
        findView(R.id.back_iv, view -> finish());
        ly1 = (LinearLayout) findView(R.id.ly1);
        // The record list opens only when ClickUtils.clickable allows the click.
        findTextView(R.id.name_right, "记录", v -> {
            if (ClickUtils.clickable(v)) {
                Intent intent = new Intent(mCurActivity, EquipmentInstallationRecordActivity.class);
                toActivity(intent);
            }
        }).setVisibility(View.VISIBLE);
        findTextView(R.id.page_title_tv, "员工绑定设备");
        edRanqiCode = (EditText) findView(R.id.ed_ranqi_code);
        // Opens the gas-meter lookup with request code 100 and passes along any meter number
        // already typed; a result code of 101 then fills the user fields.
        tvChaxun = (TextView) findView(R.id.tv_chaxun, view -> {
            Intent intent = new Intent(mCurActivity, EquipmentCheckActivity.class);
            intent.putExtra("zhuisumaid", "0");
            if (TextUtils.isNullorEmpty(edRanqiCode.getText().toString())) {
                intent.putExtra("edRanqiCode", "");
            } else {
                intent.putExtra("edRanqiCode", edRanqiCode.getText().toString());
            }
            startActivityForResult(intent, 100);
        });
        edGasMeterNamber = (EditText) findView(R.id.ed_gas_meter_namber);
        edName = (EditText) findView(R.id.ed_name);
        edNumberid = (EditText) findView(R.id.ed_numberid);
        imgNumberid = (ImageView) findView(R.id.img_numberid, view -> {
            AndPermissionUtils.getInstance().cameraPermission(this, () -> {
                type = "身份证号";
                doScan();
            });
        });
        edPhone = (EditText) findView(R.id.ed_phone);
        // Hides the keyboard, then loads the towns under the fixed county code, which has the same
        // value as the default countyCode.
        tvAddress = (TextView) findView(R.id.ed_address, view -> {
            YincangJianpan.yinchangjianpan(this, ly1);
            getaddress("130109000000", "zhen");
        });
        // The map picker needs location permission; without it the user is sent to the permission
        // settings instead.
        imgAddress = (ImageView) findView(R.id.img_address, view -> {
            //定位
            if (XXPermissions.isGrantedPermissions(this, AndPermissionUtils.LOCATION)) {
                Intent intent5 = new Intent(mCurActivity, BaiduMapActivity.class);
                toActivity(intent5, 100);
            } else {
                ToastUtils.show("请打开定位权限");
                XXPermissions.startPermissionActivity(getCurActivity(), AndPermissionUtils.LOCATION);
            }
        });
        // Villages are queried under countrysideCode, so the town must be chosen first; a loading
        // dialog stays up until the query callback hides it.
        tvCun = (TextView) findView(R.id.tv_cun, view -> {
            if (TextUtils.isNullorEmpty(tvAddress.getText().toString().trim())) {
                ToastUtils.show("请选择省市区县");
            } else {
                ZyUtils.getInstance().showLoadingDialog(this, "正在获取村数据");
                getaddress(countrysideCode, "cun");
            }
        });
        detailAddressEt = (EditText) findView(R.id.detail_address_et);
        tvShebeiType = (DrawableTextView) findView(R.id.tv_shebei_type, view -> {

        });
        etShebeiCode = (EditText) findView(R.id.tv_shebei_code);
        tvErweima = (DrawableTextView) findView(R.id.tv_erweima);
        //自行二维码
        tvZixing = (TextView) findView(R.id.tv_zixing);
        imgZixing = (ImageView) findView(R.id.img_zixing, view -> {
            AndPermissionUtils.getInstance().cameraPermission(this, () -> {
                type = "设备";
                doScan();
            });
        });
        imgBianhaoNumber = (ImageView) findView(R.id.img_bianhao_number, view -> {
            AndPermissionUtils.getInstance().cameraPermission(this, () -> {
                type = "条形码";
                doScan();
            });
        });
        // Checks run in a fixed order and only the first failure is shown. For example, with a
        // valid ID and phone but no location fix yet, the user sees "定位中..." even if the name is
        // also blank.
        tvSubmit = (TextView) findView(R.id.tv_submit, view -> {
            String edName1 = edName.getText().toString().trim();
            String edNumberid1 = edNumberid.getText().toString().trim();
            String edPhone1 = edPhone.getText().toString().trim();
            String detailAddressEt1 = detailAddressEt.getText().toString().trim();
            String edGasMeterNamber1 = edGasMeterNamber.getText().toString().trim();
            String tvCun1 = tvCun.getText().toString().trim();
            String address = tvAddress.getText().toString().trim();
            // The barcode is re-read from the text field, so typed or scanned values both reach
            // the bean.
            tiaoxingma = etShebeiCode.getText().toString().trim();
            if (TextUtils.isNullorEmpty(edNumberid1) || !IDCardValidateUtils.validate_effective(edNumberid1)) {
                ToastUtils.show("请填写正确身份证号");
            } else if (!(Utils.CheckMobilePhoneNum(edPhone1) && !TextUtils.isNullorEmpty(edPhone1))) {
                ToastUtils.show("请输入正确的手机号");
            } else if (TextUtils.isNullorEmpty(longitude)) {
                ToastUtils.show("定位中...");
            } else if (TextUtils.isNullorEmpty(tiaoxingma)) {
                ToastUtils.show("请扫描设备编号");
            } else if (ziXingBean == null) {
                ToastUtils.show("请扫描二维码");
            } else if (TextUtils.isNullorEmpty(edName1)) {
                ToastUtils.show("请输入姓名");
            } else if (TextUtils.isNullorEmpty(edNumberid1)) {
                ToastUtils.show("请输入身份证号");
            } else if (TextUtils.isNullorEmpty(detailAddressEt1)) {
                ToastUtils.show("请输入门牌号");
            } else if (TextUtils.isNullorEmpty(edGasMeterNamber1)) {
                ToastUtils.show("请输入表号");
            } else if (TextUtils.isNullorEmpty(address)) {
                ToastUtils.show("请选择省市区县");
            } else if (TextUtils.isNullorEmpty(tvCun1)) {
                ToastUtils.show("请选择村");
            } else {
                String id = ziXingBean.id;
                // A new bean is built on every submit, so values are taken from the form as it
                // stands at the moment of the click; the dialog's final step posts this field.
                yjDevicesUserBean = new YjDevicesUserBean();
                yjDevicesUserBean.setDeviceId(tiaoxingma);
                yjDevicesUserBean.setQrCodeId(ziXingBean.id);
                yjDevicesUserBean.type = ziXingBean.type;
                yjDevicesUserBean.userId = dataDTO != null ? dataDTO.userId : "";
                yjDevicesUserBean.gasMeterNo = dataDTO != null ? dataDTO.gasMeterNo : "";
                yjDevicesUserBean.setUserName(edName1);
                yjDevicesUserBean.setIdCard(edNumberid1);
                yjDevicesUserBean.setPhoneNumber(edPhone1);
                yjDevicesUserBean.latitude = latitude;
                yjDevicesUserBean.longitude = longitude;
                // The region names and codes come from the last village confirmation; picking a
                // new town clears resultnew but leaves areaAddressCode as it was.
                yjDevicesUserBean.setRegion(resultnew);
                yjDevicesUserBean.setAreaAddressCode(areaAddressCode);
                yjDevicesUserBean.setAddress(detailAddressEt1);
                yjDevicesUserBean.setGasMeterNumber(edGasMeterNamber1);
                // The bind request is not sent here; it waits for SMS verification inside the
                // dialog.
                showsubmitDialog(edPhone1);
            }

        });
    }

    /**
     * The dialog is built once and cached in mEditDialog. Dismissal goes through hideEditDialog,
     * which nulls the cache, so each later call builds a new dialog that shows the phone number
     * passed in.
     */
    private void showsubmitDialog(String phoneNumber) {
        // Showing a fragment dialog on a destroyed activity would fail, so the call returns early.
        if (ActivityManagerUtil.getInstance().isActivityDestroy(EquipmentInstallationActivity.this)) {
            return;
        }
        if (mEditDialog == null) {
            // The builder and listeners reach the activity through a weak reference, and the view
            // listener checks it before touching views.
            WeakReference<EquipmentInstallationActivity> mActivityRef = new WeakReference<>(EquipmentInstallationActivity.this);
            mEditDialog = CommonDialog.create(mActivityRef.get().getSupportFragmentManager())
                    .setLayoutRes(R.layout.dialog_submit_yanshou)
                    .setViewListener((viewInDialog, dialog) -> {
                        if (mActivityRef == null || mActivityRef.get() == null || mActivityRef.get().isFinishing()) {
                            return;
                        }
                        TextView pageTitleTv = viewInDialog.findViewById(R.id.page_title_tv);
                        pageTitleTv.setText("确认提交");
                        TextView phoneEt = viewInDialog.findViewById(R.id.phone_et);
                        phoneEt.setText(phoneNumber);
                        EditText codeEt = viewInDialog.findViewById(R.id.code_et);
                        TextView okTv = viewInDialog.findViewById(R.id.ok_erreo);
                        okTv.setOnClickListener(view -> {
                            hideEditDialog();
                        });
                        // tvYanzhengma is reassigned each time a dialog is built, so the countdown
                        // handler always updates the button of the latest dialog.
                        tvYanzhengma = viewInDialog.findViewById(R.id.tv_yanzhengma);
                        tvYanzhengma.setOnClickListener(view -> {
                            // verifyphonenumber is stored before validation because sendSmsCode
                            // appends it to the request URL.
                            verifyphonenumber = phoneEt.getText().toString().trim();
                            if (TextUtils.isNullorEmpty(phoneEt.getText().toString().trim()) || !Utils.CheckMobilePhoneNum(phoneEt.getText().toString().trim())) {
                                ToastUtils.show("请填写完整的手机号");
                            } else {
                                sendSmsCode();
                                // Starts the countdown right away, whatever the outcome of the SMS
                                // request, which only logs its result.
                                myHandler.sendEmptyMessage(0);
                            }
                        });
                        TextView tvSubmit = viewInDialog.findViewById(R.id.tv_submit);
                        tvSubmit.setOnClickListener(view -> {
                            String code = codeEt.getText().toString().trim();
                            if (TextUtils.isNullorEmpty(code)) {
                                ToastUtils.show("验证码不能为空");
                            } else if (TextUtils.isNullorEmpty(verifyphonenumber = phoneEt.getText().toString().trim()) || !Utils.CheckMobilePhoneNum(verifyphonenumber)) {
                                ToastUtils.show("请填写完整的手机号");
                            } else {
                                ZyUtils.getInstance().showLoadingDialog(EquipmentInstallationActivity.this, " 提交中");
                                // The code check runs only when ClickUtils.clickable allows the
                                // click; on success verificationCode chains into submit.
                                if (ClickUtils.clickable(tvSubmit)) {
                                    //验证验证码
                                    verificationCode(verifyphonenumber, code);
                                }
                            }
                        });
                    })
                    .setDialogAnimationRes(R.style.Center_Zoom_Dialog)
                    .setGravity(Gravity.CENTER)
                    .setOnDismissListener(dialog -> hideEditDialog())
                    .setDialogWidth(ScreenUtils.dp2px(300))
                    .setDimAmount(0.2f)
                    .setCancelOutside(false)
                    .setKeyBackDismiss(false)
                    .setTag("Editialog");
        }
        // Prevents a second show when the submit button is pressed while the dialog is already up.
        if (mEditDialog.isShowing()) {
            return;
        }
        mEditDialog.show();
    }

    /**
     * Posts the bean as JSON to the bind endpoint by converting it with Gson and then into a
     * JSONObject. On code 200 it opens the record list and finishes this screen; on 401 or 502 it
     * starts the automatic re-login; every parsed response shows its msg.
     */
    private void submit(YjDevicesUserBean user) {
        ZyUtils.getInstance().showLoadingDialog(this, " 提交中");
        JSONObject jsonObject = null;
        try {
            String json = new Gson().toJson(user);
            Log.d("lhm", "sendOrder json = " + json);
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AsyncHttpUtils.getInstance().postJson(EquipmentInstallationActivity.this, BusinessHttpReqUtils.BINDDEVICESTAFF, jsonObject, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ZyUtils.getInstance().insertLog("updateProjectInfo", "onFailure statusCode = " + statusCode + ", responseString = " + responseString);
                ZyUtils.getInstance().hideLoadingDialog();
                // The dialog is closed on failure as well, so a retry starts from a freshly built
                // dialog and a new SMS code.
                hideEditDialog();
                ToastUtils.show("接口异常，请重试");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                ZyUtils.getInstance().insertLog("updateProjectInfo", "onSuccess statusCode = " + statusCode + ", responseString = " + responseString);
                hideEditDialog();
                ZyUtils.getInstance().hideLoadingDialog();
                // parseJsonObj returning null is treated as a broken response.
                BaseBean baseBean = BusinessHttpReqUtils.getInstance().parseJsonObj(responseString, BaseBean.class);
                if (baseBean == null) {
                    ToastUtils.show("接口异常，请重试");
                } else {
                    if (baseBean.code == 200) {
                        toActivity(new Intent(mCurActivity, EquipmentInstallationRecordActivity.class));
                        ToastUtils.show(baseBean.msg);
                        finish();
                    } else if (baseBean.code == 401 || baseBean.code == 502) {
                        BusinessHttpReqUtils.getInstance().autoPwdLogin(mCurActivity);
                    }
                    ToastUtils.show(baseBean.msg);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is used by both the meter lookup and the map button, so the result code
        // tells them apart; 200 is the scanner.
        switch (requestCode) {
            case 100:
                switch (resultCode) {
                    // 101 carries a lookup user record. The user fields are filled from it, and
                    // the address, village, house number and map marker are cleared so they are
                    // chosen again for this user.
                    case 101:
                        dataDTO = (SelectUserGasMeterNo.DataDTO) data.getSerializableExtra("list");
                        edRanqiCode.setText(dataDTO.gasMeterNo);
                        edGasMeterNamber.setText(dataDTO.gasMeterNo);
                        edName.setText(dataDTO.userName);
                        edNumberid.setText(dataDTO.userIdNumber);
                        edPhone.setText(dataDTO.userTel);
                        areaAddressCode = "";
                        tvAddress.setText("");
                        tvCun.setText("");
                        detailAddressEt.setText("");
                        addressfour = "";
                        addressBaiduBean.markerLongitude = "";
                        addressBaiduBean.markerLatitude = "";
                        break;
                    case RESULT_OK:
                        // RESULT_OK carries the map address; the town shown and its name in zhen
                        // come from it, and the village must be chosen again.
                        addressBaiduBean = (AddressBaiduBean) data.getSerializableExtra("address");
                        tvAddress.setText(addressBaiduBean.province + addressBaiduBean.city + addressBaiduBean.district + addressBaiduBean.town);
                        addressfour = addressBaiduBean.province + "," + addressBaiduBean.city + "," + addressBaiduBean.district + "," + addressBaiduBean.town;
                        zhen = addressBaiduBean.town;
                        // The level codes are built from townCode by prefix and zero padding. For
                        // a townCode of 123456789 this gives 120000000000, 123400000000 and
                        // 123456000000, and countrysideCode 123456789000. townCode must be at
                        // least six characters long.
                        provinceCode = addressBaiduBean.townCode.substring(0, 2) + "0000000000";
                        cityCode = addressBaiduBean.townCode.substring(0, 4) + "00000000";
                        countyCode = addressBaiduBean.townCode.substring(0, 6) + "000000";
                        countrysideCode = addressBaiduBean.townCode + "000";
                        // The earlier village name no longer fits the new town, so the region
                        // string and village text are cleared.
                        resultnew = "";
                        detailAddressEt.setText("");
                        tvCun.setText("");
                        break;
                    default:
                        break;
                }
                break;
            case 200:
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras == null) {
                        return;
                    }
                    // Only successful scans are handled; a cancelled or failed scan leaves the
                    // form unchanged.
                    if (extras.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_SUCCESS) {
                        String result = extras.getString(CodeUtils.RESULT_STRING);
                        //解析二维码内容
                        Log.e("onActivityResult: ", result);
                        // type was set by the icon that started the scan; any other value ignores
                        // the result.
                        switch (type) {
                            case "设备":
                                // URL-style codes carry id and type as the first two query
                                // parameters. For a result ending in ?id=7&type=1, splitting the
                                // text after the "?" gives "?id=7" and "type=1", so id is 7 and
                                // type is 1. A missing "?" or a missing second parameter throws,
                                // and the catch reports "二维码错误".
                                if (result.contains("http")) {
                                    ziXingBean = new ZiXingBean();
                                    try {
                                        String[] split = result.substring(result.indexOf("?")).split("&");
                                        String id = split[0].substring(split[0].indexOf("=") + 1);
                                        String type1 = split[1].substring(split[1].indexOf("=") + 1);
                                        ziXingBean.id = id;
                                        ziXingBean.type = type1;
                                        // Only type "1" is accepted; any other type is rejected
                                        // with a message and ziXingBean is reset so submit stays
                                        // blocked.
                                        if (ziXingBean.type.equals("1")) {
                                            tvZixing.setText(ziXingBean.id);
                                        } else {
                                            ToastUtils.show("扫描的不是户内的二维码，请确认后扫描");
                                            ziXingBean = null;
                                        }
                                    } catch (Exception e) {
                                        ToastUtils.show("二维码错误");
                                        ziXingBean = null;
                                    }
                                } else {
                                    // Codes without "http" are parsed as JSON into ZiXingBean; a
                                    // null result means the text was not a valid record.
                                    ziXingBean = BusinessHttpReqUtils.getInstance().parseJsonObj(result, ZiXingBean.class);
                                    if (ziXingBean == null) {
                                        ToastUtils.show("二维码错误");
                                    } else {
                                        if ("1".equals(ziXingBean.type)) {
                                            tvZixing.setText(ziXingBean.id);
                                        } else {
                                            ToastUtils.show("扫描的不是户内的二维码，请确认后扫描");
                                            ziXingBean = null;
                                        }
                                    }
                                }
                                break;
                            case "条形码":
                                tiaoxingma = result;
                                etShebeiCode.setText(result);
                                break;
                            case "身份证号":
                                edNumberid.setText(result);
                                break;
                        }
                    }
                } else {
                    // Reached when the scanner returns no intent at all.
                    Toast.makeText(this, "数据为空", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 打开扫描界面
     */
    private void doScan() {
        // Request code 200 routes the result to the scan branch of onActivityResult.
        Intent intent = new Intent(this, CaptureActivity.class);
        this.startActivityForResult(intent, 200);
    }

    /**
     * Loads the child regions of the given code and opens the picker popup, passing type through
     * so the popup knows whether a town ("zhen") or a village ("cun") is being chosen.
     */
    private void getaddress(String code, String type) {
        BusinessHttpReqUtils.getInstance().getaddress(code, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // The loading dialog shown before a village query is hidden on every outcome.
                ZyUtils.getInstance().hideLoadingDialog();
                ToastUtils.show("接口异常，请重试");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                ZyUtils.getInstance().insertLog("createNewCheckLog", "onSuccess statusCode = " + statusCode + ", responseString = " + responseString);
                ZyUtils.getInstance().hideLoadingDialog();
                // The whole response is kept in the field list, which clearSelectedItems later
                // relies on.
                list = BusinessHttpReqUtils.getInstance().parseJsonObj(responseString, FiveAddressBean.class);
                if (list == null) {
                    ToastUtils.show("接口异常，请重试");
                } else if (list.code == 200) {
                    listData.clear();
                    cunlist = new ArrayList<>();
                    cunCodelist = new ArrayList<>();
                    cunlist.clear();
                    cunCodelist.clear();
                    // Clears isDefault on every item, so no entry looks selected when the popup
                    // opens.
                    for (int i = 0; i < list.data.size(); i++) {
                        cunlist.add(list.data.get(i).label);
                        cunCodelist.add(list.data.get(i).value);
                        list.data.get(i).isDefault = false;
                    }
                    listData.addAll(list.data);
                    if (cunlist != null) {
                        showdata(list, type);
                    }
                } else if (list.code == 401 || list.code == 502) {
                    BusinessHttpReqUtils.getInstance().autoPwdLogin(mCurActivity);
                }
            }
        });

    }

    /**
     * Builds a new popup for each query. The search and OK actions depend on type: OK in town mode
     * sets zhen and countrysideCode and clears the village, while OK in village mode sets
     * villageCode and builds areaAddressCode and resultnew.
     */
    private void showdata(FiveAddressBean list, String type) {
        itemnew = null; // 新列表，上次选中的项不算
        YincangJianpan.yinchangjianpan(getCurActivity(), findView(R.id.ly1));
        View contentView1 = LayoutInflater.from(this).inflate(R.layout.anzhuangshebei_cun_list, null);
        handleListView(contentView1, list);
        TextView tvok = contentView1.findViewById(R.id.tv_ok);
        EditText edsousuo = contentView1.findViewById(R.id.ed_suosuo_info);
        TextView tvsousuo = contentView1.findViewById(R.id.tv_sousuo);
        TextView tv_title_cun = contentView1.findViewById(R.id.tv_title_cun);
        if ("cun".equals(type)) {
            tv_title_cun.setText("所属村/社区");
            // Search filters the full list held in the list parameter, not the last filtered view,
            // so each search starts again from all entries.
            tvsousuo.setOnClickListener(view -> {
                String sousuo = edsousuo.getText().toString().trim();
                if (TextUtils.isNullorEmpty(sousuo)) {
                    ToastUtils.show("请输入搜索的村或者社区");
                    return;
                } else {
                    FiveAddressBean list2 = new FiveAddressBean();
                    for (int i = 0; i < list.data.size(); i++) {
                        // Match is by substring of the label; searching "AB" keeps a label "xABy".
                        // The filtered list holds the same item objects, so a selection in it
                        // marks the shared items.
                        if (list.data.get(i).label.contains(sousuo)) {
                            list2.data.add(list.data.get(i));
                        }
                    }
                    if (list2.data.size() > 0) {
                        handleListView(contentView1, list2);
                    } else {
                        ToastUtils.show("暂无数据");
                    }
                }
            });
            // 设置按钮的点击事件
            tvok.setOnClickListener(view -> {
                if (mListPopWindow != null) {
                    if (itemnew == null) {
                        ToastUtils.show("请选择区域");
                        return;
                    }
                    tvCun.setText(itemnew.label);
                    villageCode = itemnew.value;
                    Log.e("villageCode: ", villageCode);
                    // Joins the five level codes in order. With the example codes derived from
                    // townCode 123456789 and a village value V, this gives
                    // 120000000000,123400000000,123456000000,123456789000,V.
                    areaAddressCode = provinceCode + "," + cityCode + "," + countyCode + "," + countrysideCode + "," + villageCode;
                    // The first three names are fixed text, and zhen is whatever town was last
                    // chosen in the popup or returned by the map.
                    resultnew = "河北省,石家庄市,藁城区,"+zhen+","+itemnew.label;
                    mListPopWindow.dissmiss();
                }
            });
        } else if ("zhen".equals(type)) {
            tv_title_cun.setText("所属镇乡");
            tvsousuo.setOnClickListener(view -> {
                String sousuo = edsousuo.getText().toString().trim();
                if (TextUtils.isNullorEmpty(sousuo)) {
                    ToastUtils.show("请输入搜索的镇");
                    return;
                } else {
                    FiveAddressBean list2 = new FiveAddressBean();
                    for (int i = 0; i < list.data.size(); i++) {
                        if (list.data.get(i).label.contains(sousuo)) {
                            list2.data.add(list.data.get(i));
                        }
                    }
                    if (list2.data.size() > 0) {
                        handleListView(contentView1, list2);
                    } else {
                        ToastUtils.show("暂无数据");
                    }
                }
            });
            // 设置按钮的点击事件
            tvok.setOnClickListener(view -> {
                if (mListPopWindow != null) {
                    if (itemnew == null) {
                        ToastUtils.show("请选择镇");
                        return;
                    }
                    // A town choice does not touch provinceCode, cityCode or countyCode, which
                    // keep their defaults or the values from the map.
                    zhen = itemnew.label;
                    tvAddress.setText("河北省石家庄市藁城区"+itemnew.label);
                    countrysideCode = itemnew.value;
                    Log.e("countrysideCode: ", countrysideCode);
                    // The old village belongs to the previous town, so its name, code and region
                    // string are cleared.
                    resultnew = "";
                    tvCun.setText("");
                    villageCode = "";
                    mListPopWindow.dissmiss();
                }
            });
        }
        contentView1.findViewById(R.id.tv_cancel).setOnClickListener(view -> {
            if (mListPopWindow != null) {
                mListPopWindow.dissmiss();
            }
        });
        // 创建并显示popWindow
        mListPopWindow = new CustomPopWindow.PopupWindowBuilder(EquipmentInstallationActivity.this)
                .setView(contentView1)
                .enableBackgroundDark(true)//弹出popWindow时，背景是否变暗
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(450))
                .create()
                .showAtLocation(ly1, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Puts a new single-choice adapter on the popup's RecyclerView. A click clears the mark on all
     * items, marks the clicked one, stores it in itemnew and redraws; the search uses the same
     * method to show a filtered list.
     */
    private void handleListView(View contentView1, FiveAddressBean list) {
        RecyclerView recyclerView = contentView1.findViewById(R.id.recyclerView);
        // 设置RecyclerView的布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        AnzhuangShebeiItemNewAdapter towTextAdapter = new AnzhuangShebeiItemNewAdapter(this, R.layout.anzhuang_shebei_item, new ArrayList<>());
        towTextAdapter.setOnItemClickListener((adapter, view1, position) -> {
            clearSelectedItems();
            itemnew = towTextAdapter.getItem(position);
            itemnew.isDefault = true;
            towTextAdapter.notifyDataSetChanged();
        });
        towTextAdapter.setList(list.data);
        recyclerView.setAdapter(towTextAdapter);
        towTextAdapter.notifyDataSetChanged();
    }

    /**
     * Walks the field list, not the list on screen; because filtered lists share its items, this
     * clears marks in both.
     */
    public void clearSelectedItems() {
        for (FiveAddressBean.DataDTO bean : list.data) {
            bean.isDefault = false;
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * dismissAllowingStateLoss lets the dialog close even after the activity state is saved;
     * nulling the field makes the next showsubmitDialog build a new one.
     */
    private void hideEditDialog() {
        if (mEditDialog != null) {
            mEditDialog.dismissAllowingStateLoss();
            mEditDialog = null;
        }
    }

    private void sendSmsCode() {
        // The phone number is appended straight to the endpoint; the outcome is only logged, so
        // the user gets no message if sending fails.
        AsyncHttpUtils.getInstance().get(BusinessHttpReqUtils.GETSMSCODE + verifyphonenumber, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.d("lhm", "sendSmsCode onFailure = " + responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.d("lhm", "sendSmsCode onSuccess = " + responseString);
            }
        });
    }

    /**
     * Posts the phone and code as form parameters. On code 200 it hands over to submit, which
     * shows its own loading dialog; every other branch hides the loading dialog itself.
     */
    private void verificationCode(String phoneCode, String code) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("phoneCode", phoneCode);
        requestParams.put("code", code);
        AsyncHttpUtils.getInstance().post(BusinessHttpReqUtils.VERIFICATIONCODE, requestParams, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
                // Reads throwable.getMessage(), so the library must pass a non-null throwable
                // here.
                ZyUtils.getInstance().insertLog("requestListData", "onFailure statusCode = " + statusCode + ", errorResponse = " + errorResponse + ", throwable = " + throwable.getMessage());
                ToastUtils.show(throwable.getMessage());
                hideEditDialog();
                ZyUtils.getInstance().hideLoadingDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rsp) {
                Log.d("getconstructionTeamStatistics", "requestListData onSuccess rsp = " + rsp);
                BaseBean baseBean = BusinessHttpReqUtils.getInstance().parseJsonObj(rsp, BaseBean.class);
                if (baseBean == null) {
                    ZyUtils.getInstance().hideLoadingDialog();
                    ToastUtils.show("接口异常，请重试");
                } else if (baseBean.code == 200) {
                    //提交数据
                    submit(yjDevicesUserBean);
                } else if (baseBean.code == 401 || baseBean.code == 502) {
                    // On an expired session the dialog is closed before re-login, so the flow
                    // starts over afterwards.
                    hideEditDialog();
                    ZyUtils.getInstance().hideLoadingDialog();
                    BusinessHttpReqUtils.getInstance().autoPwdLogin(mCurActivity);
                } else {
                    ZyUtils.getInstance().hideLoadingDialog();
                    ToastUtils.show(baseBean.msg);
                }

            }
        });
    }

    /**
     * Requests one location through BdLocationUtil and stores the coordinates as strings; any
     * exception from starting the request is only printed.
     */
    private void myLocation() {
        try {
            BdLocationUtil.getInstance().requestLocation(new BdLocationUtil.MyLocationListener() {
                @Override
                public void myLocation(BDLocation bdLocation) {
                    if (bdLocation == null) {
                        return;
                    }
                    // Only GPS and network fixes are accepted; other location types keep the
                    // previous coordinates and ask the user to turn on location.
                    if (bdLocation.getLocType() == BDLocation.TypeGpsLocation ||
                            bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
                        longitude = bdLocation.getLongitude() + "";
                        latitude = bdLocation.getLatitude() + "";
                    } else {
                        ToastUtils.show("请打开定位功能");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The privacy agreement flag is set before any location request, on every resume.
        LocationClient.setAgreePrivacy(true);
        //定位
        if (XXPermissions.isGrantedPermissions(this, AndPermissionUtils.LOCATION)) {
            myLocation();
        } else {
            ToastUtils.show("请打开定位权限");
            XXPermissions.startPermissionActivity(getCurActivity(), AndPermissionUtils.LOCATION);
        }
    }

    @Override
    protected void onDestroy() {
        // Pending countdown messages are removed so the handler stops updating dialog views after
        // the screen is gone.
        myHandler.removeCallbacksAndMessages(null); // 倒计时随页面结束
        super.onDestroy();
    }

    /**
     * Counts down by posting itself a message once per second. Starting from resend = 60, the
     * button shows 60 down to 1 while disabled; the next message sees 0, re-enables the button and
     * sets resend back to 60.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (resend <= 0) {
                tvYanzhengma.setText("获取验证码");
                tvYanzhengma.setEnabled(true);
                resend = 60;
            } else {
                // The button stays disabled while the count is running, so no new code can be
                // requested during the countdown.
                tvYanzhengma.setEnabled(false);
                tvYanzhengma.setText("重新发送(" + resend + ")");
                resend--;
                // The message value is ignored; each tick only depends on resend.
                myHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    }
}
