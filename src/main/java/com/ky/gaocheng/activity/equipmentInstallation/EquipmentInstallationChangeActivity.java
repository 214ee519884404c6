/*
 * Lets a staff user edit an existing device binding record (customer name, ID card, phone,
 * address, meter number) and save it to the server. initView fills the form from one of two
 * serialized extras, chosen by the "type" extra, and wires the address pickers. getaddress fetches
 * a town or village list that showdata and handleListView show in a bottom popup. The chosen names
 * and codes live in shared fields that the submit handler joins into region and area-code strings.
 * Submitting validates the form, then either sends the PUT at once or, if the phone changed, opens
 * an SMS-code dialog whose verified code leads to the same submit.
 */
package com.ky.gaocheng.activity.equipmentInstallation;

import static com.ky.gaocheng.utils.ScreenUtils.dp2px;
import static com.ky.gaocheng.utils.TextUtils.isNullorEmpty;
import static com.ky.gaocheng.utils.Utils.CheckMobilePhoneNum;
import static com.ky.gaocheng.utils.YincangJianpan.yinchangjianpan;

import android.app.Activity;
import android.content.Intent;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.ky.gaocheng.model.EmployeeQueryUserBindingRecordBean;
import com.ky.gaocheng.model.FiveAddressBean;
import com.ky.gaocheng.model.SelectUserGasMeterNo;
import com.ky.gaocheng.model.VerificationRecordDetailsBean;
import com.ky.gaocheng.model.YjDevicesUserBean;
import com.ky.gaocheng.model.address.AddressBaiduBean;
import com.ky.gaocheng.permission.AndPermissionUtils;
import com.ky.gaocheng.ui.dialog.CommonDialog;
import com.ky.gaocheng.utils.IDCardValidateUtils;
import com.ky.gaocheng.utils.ZyUtils;
import com.ky.gaocheng.utils.http.AsyncHttpUtils;
import com.ky.gaocheng.utils.http.BusinessHttpReqUtils;
import com.ky.gaocheng.utils.https.TextHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form state lives in fields shared by click handlers, popup callbacks and network callbacks, so a
 * value set by one picker is read later by the submit handler.
 */
public class EquipmentInstallationChangeActivity extends BaseActivity {

    private EditText edName, edNumberid, edPhone, edGasMeterNamber, detailAddressEt;
    private TextView tvSubmit, tvAddress, tvCun;
    /**
     * Source record when the "type" extra is "0"; its id, userId, gasMeterNo, qrCodeId and
     * deviceId are copied into the outgoing bean.
     */
    private EmployeeQueryUserBindingRecordBean.RowsDTO.RowsDTO1 rowsDTO1;
    private String userName, latitude, longitude;
    private LinearLayout ly1;
    private CustomPopWindow mListPopWindow;
    /**
     * resultnew holds the selected village label and addressfour the first four region names
     * joined by commas. At submit they become a five-part region such as "P,C,D,T,V". The five
     * *Code fields are joined the same way into areaAddressCode.
     */
    private String resultnew = "", address = "", areaAddressCodeFore = "", areaAddressCode = "", addressfour = "", provinceCode = "130000000000", cityCode = "130100000000", countyCode = "130109000000", countrysideCode = "", villageCode = "", zhen = "";
    /**
     * Last list returned by getaddress; clearSelectedItems walks it, so it must be set before any
     * popup row is clicked.
     */
    private FiveAddressBean list;
    /**
     * Row currently marked in the popup; null means nothing is picked yet, which the OK buttons
     * reject.
     */
    private FiveAddressBean.DataDTO itemnew;
    private List<FiveAddressBean.DataDTO> listData = new ArrayList<>();
    private List<String> cunlist, cunCodelist;
    private AddressBaiduBean addressBaiduBean = new AddressBaiduBean();
    private ImageView imgAddress;
    /**
     * Built by the submit handler and kept as a field so that verificationCode can submit it after
     * the SMS code is confirmed.
     */
    private YjDevicesUserBean yjDevicesUserBean;
    private SelectUserGasMeterNo.DataDTO dataDTO;
    private CommonDialog mEditDialog;
    /**
     * Phone number that the SMS code is requested for and checked against; it is taken from the
     * dialog's phone view.
     */
    private String verifyphonenumber = "";
    private MyHandler myHandler;
    private int resend = 60;// 重新发送剩余短信倒计时时间
    /**
     * Countdown button of the SMS dialog, updated by MyHandler once per second.
     */
    private TextView tvYanzhengma;
    /**
     * Source record when the "type" extra is not "0"; its data part supplies the form values, id,
     * qrCodeId and deviceId.
     */
    private VerificationRecordDetailsBean resp;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_equipment_installation_cheng;
    }

    @Override
    protected void initView() {
        // Created before any dialog can start the SMS countdown, because the countdown posts to
        // this handler.
        myHandler = new MyHandler();
        // The type extra must be present: equals is called on it directly, so a missing extra
        // throws here.
        String type = getIntent().getStringExtra("type");

        findView(R.id.back_iv, v -> {
            finish();
        });
        ly1 = findView(R.id.ly1);
        findTextView(R.id.page_title_tv, "员工绑定设备");

        edGasMeterNamber = findView(R.id.ed_gas_meter_namber);
        detailAddressEt = findView(R.id.detail_address_et);

        tvAddress = findView(R.id.tv_address);
        // A map pick returns through onActivityResult with request code 100; without location
        // permission the system permission screen is opened instead.
        imgAddress = findView(R.id.img_address, v -> {
            if (XXPermissions.isGrantedPermissions(this, AndPermissionUtils.LOCATION)) {

                toActivity(new Intent(mCurActivity, BaiduMapActivity.class), 100);
            } else {
                ToastUtils.show("请打开定位权限");
                XXPermissions.startPermissionActivity(getCurActivity(), AndPermissionUtils.LOCATION);
            }
        });
        // Type "0" keeps the address editable: tapping the address reloads towns of the county and
        // tapping the village reloads villages of the town. The other branch shows the same data
        // but disables the detail address and gives the village no click handler.
        if (type.equals("0")) {

            rowsDTO1 = (EmployeeQueryUserBindingRecordBean.RowsDTO.RowsDTO1) getIntent().getSerializableExtra("data");
            edName = findTextView(R.id.ed_name, rowsDTO1.userName);
            edNumberid = findTextView(R.id.ed_numberid, rowsDTO1.idCard);
            edPhone = findTextView(R.id.ed_phone, rowsDTO1.phoneNumber);
            String region = rowsDTO1.region;
            // region must hold at least five comma-separated names, and areaAddressCode at least
            // five codes, or the indexing below throws ArrayIndexOutOfBoundsException. With region
            // "A,B,C,D,E", address becomes "ABCD", addressfour "A,B,C,D" and the village view
            // shows "E".
            String[] strArr = region.split(",");
            String areaAddressCode = rowsDTO1.areaAddressCode;
            String[] ss = areaAddressCode.split(",");
            address = strArr[0] + strArr[1] + strArr[2] + strArr[3];
            addressfour = strArr[0] + "," + strArr[1] + "," + strArr[2] + "," + strArr[3];
            provinceCode = ss[0];
            cityCode = ss[1];
            countyCode = ss[2];
            countrysideCode = ss[3];
            villageCode = ss[4];
            tvAddress.setText(address);
            longitude = rowsDTO1.longitude;
            latitude = rowsDTO1.latitude;
            detailAddressEt.setText(rowsDTO1.address);
            // Spaces are stripped from the stored meter number before it is shown for editing.
            edGasMeterNamber.setText(rowsDTO1.gasMeterNumber.replace(" ", ""));
            tvCun = findTextView(R.id.tv_cun, strArr[4], v -> {
                if (isNullorEmpty(tvAddress.getText().toString().trim())) {
                    ToastUtils.show("请选择省市区县");
                } else {
                    ZyUtils.getInstance().showLoadingDialog(EquipmentInstallationChangeActivity.this, "正在获取村数据");
                    // Villages are listed by the current town code, so a town picked earlier in
                    // this session is used here.
                    getaddress(countrysideCode, "cun");

                }
            });
            tvAddress.setOnClickListener(v -> {
                // Hides the soft keyboard before the popup covers the screen.
                yinchangjianpan(EquipmentInstallationChangeActivity.this, ly1);
                getaddress(countyCode, "zhen");
            });
            imgAddress.setVisibility(View.GONE);

        } else {
            resp = (VerificationRecordDetailsBean) getIntent().getSerializableExtra("datazhenggai");
            edName = findTextView(R.id.ed_name, resp.data.userName);
            edNumberid = findTextView(R.id.ed_numberid, resp.data.idCard);
            edPhone = findTextView(R.id.ed_phone, resp.data.phoneNumber);

            // Same parsing and the same five-part precondition as the type "0" branch.
            String region = resp.data.region;
            String[] strArr = region.split(",");
            String areaAddressCode = resp.data.areaAddressCode;
            String[] ss = areaAddressCode.split(",");
            address = strArr[0] + strArr[1] + strArr[2] + strArr[3];
            addressfour = strArr[0] + "," + strArr[1] + "," + strArr[2] + "," + strArr[3];
            provinceCode = ss[0];
            cityCode = ss[1];
            countyCode = ss[2];
            countrysideCode = ss[3];
            villageCode = ss[4];
            tvAddress.setText(address);
            longitude = resp.data.longitude;
            latitude = resp.data.latitude;
            detailAddressEt.setText(resp.data.address);
            detailAddressEt.setEnabled(false);
            edGasMeterNamber.setText(resp.data.gasMeterNumber.replace(" ", ""));
            tvCun = findTextView(R.id.tv_cun, strArr[4]);
            imgAddress.setVisibility(View.GONE);
        }

        // Seeds the village label from the record's fifth region name, so an unchanged address is
        // resubmitted with its original village.
        resultnew = tvCun.getText().toString();
        Log.e("resultnew: ", resultnew);
        tvSubmit = findView(R.id.tv_submit, v -> {
            String userName = edName.getText().toString().trim();
            String idCard = edNumberid.getText().toString().trim();
            String phone = edPhone.getText().toString().trim();
            String detailAddress = detailAddressEt.getText().toString().trim();
            String gasMeterNumber = edGasMeterNamber.getText().toString().trim();
            String cunjd = tvCun.getText().toString().trim();

            String add = tvAddress.getText().toString().trim();

            // Rebuilt on each tap from the current code fields, so picks made since the last tap
            // are included.
            areaAddressCode = provinceCode + "," + cityCode + "," + countyCode + "," + countrysideCode + "," + villageCode;
            // Checks run in a fixed order and stop at the first failure with one toast: ID card,
            // phone, map coordinates, name, door number, meter number, region text, village.
            if (isNullorEmpty(idCard) || !IDCardValidateUtils.validate_effective(idCard)) {
                ToastUtils.show("请填写正确身份证号");
            } else {
                if (CheckMobilePhoneNum(phone) && !isNullorEmpty(phone)) {
                    if (isNullorEmpty(longitude) || isNullorEmpty(latitude)) {
                        ToastUtils.show("请选择地址");
                    } else {
                        if (isNullorEmpty(userName)) {
                            ToastUtils.show("请输入姓名");
                        } else if (isNullorEmpty(detailAddress)) {
                            ToastUtils.show("请输入门牌号");
                        } else if (isNullorEmpty(gasMeterNumber)) {

                            ToastUtils.show("请输入表号");
                        } else if (isNullorEmpty(add)) {
                            ToastUtils.show("请选择省市区县");
                        } else if (isNullorEmpty(cunjd)) {
                            ToastUtils.show("请选择村");
                        } else {
                            // userId and gasMeterNo default to the selected meter's values, or ""
                            // when none is set; type "0" overwrites them from the source record
                            // below.
                            yjDevicesUserBean = new YjDevicesUserBean();
                            yjDevicesUserBean.userId = dataDTO != null ? dataDTO.userId : "";
                            yjDevicesUserBean.gasMeterNo = dataDTO != null ? dataDTO.gasMeterNo : "";
                            yjDevicesUserBean.setUserName(userName);
                            yjDevicesUserBean.setIdCard(idCard);
                            yjDevicesUserBean.setPhoneNumber(phone);
                            yjDevicesUserBean.latitude = latitude;
                            yjDevicesUserBean.longitude = longitude;
                            // For example, addressfour "P,C,D,T" and resultnew "V" give
                            // "P,C,D,T,V"; after a new town or map pick resultnew is "", which the
                            // village check above blocks.
                            String resultnews = addressfour + "," + resultnew;
                            yjDevicesUserBean.setRegion(resultnews);
                            yjDevicesUserBean.setAreaAddressCode(areaAddressCode);
                            yjDevicesUserBean.setAddress(detailAddress);
                            yjDevicesUserBean.setGasMeterNumber(gasMeterNumber);
                            // A changed phone number has to be verified by SMS code before submitting
                            if (type.equals("0")) {
                                // Identifies the record being edited; the server update is keyed
                                // by these values copied from the source row.
                                yjDevicesUserBean.id = rowsDTO1.id;
                                yjDevicesUserBean.userId = rowsDTO1.userId;
                                yjDevicesUserBean.gasMeterNo = rowsDTO1.gasMeterNo;
                                yjDevicesUserBean.setQrCodeId(rowsDTO1.qrCodeId);
                                yjDevicesUserBean.setDeviceId(rowsDTO1.deviceId);
                                // The phone is compared with the stored number exactly as typed
                                // after trimming, so any difference in characters leads to SMS
                                // verification.
                                if (rowsDTO1.phoneNumber.equals(phone)){
                                    submit(yjDevicesUserBean);
                                }else {
                                    showsubmitDialog(phone);
                                }
                            } else if (type.equals("1")) {
                                // Only id, qrCodeId and deviceId come from the source record here;
                                // userId and gasMeterNo keep the values set above.
                                yjDevicesUserBean.id = resp.data.id;
                                yjDevicesUserBean.setQrCodeId(resp.data.qrCodeId);
                                yjDevicesUserBean.setDeviceId(resp.data.deviceId);
                                if (resp.data.phoneNumber.equals(phone)){
                                    submit(yjDevicesUserBean);
                                }else {
                                    showsubmitDialog(phone);
                                }
                            }
                        }
                    }
                } else
                    ToastUtils.show("请输入正确的手机号");
            }

        });
    }

    /**
     * Requests the child areas of code; type is passed through to showdata to choose town or
     * village mode. Each result replaces listData, resets every row to unselected and opens a new
     * popup. On 401 or 502 an automatic re-login runs and no popup is shown; other codes do
     * nothing.
     */
    private void getaddress(String code, String type) {
        BusinessHttpReqUtils.getInstance().getaddress(
                code,
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // Also closes the loading dialog shown before a village request.
                        ZyUtils.getInstance().hideLoadingDialog();
                        ToastUtils.show("接口异常，请重试");
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        ZyUtils.getInstance().insertLog("createNewCheckLog", "onSuccess statusCode = " + statusCode + ", responseString = " + responseString);
                        ZyUtils.getInstance().hideLoadingDialog();
                        list = BusinessHttpReqUtils.getInstance().parseJsonObj(responseString, FiveAddressBean.class);

                        if (list == null) {
                            ToastUtils.show("接口异常，请重试");
                        } else if (list.code == 200) {
                            listData.clear();

                            // Fresh lists are built on every response, so labels and codes from a
                            // previous request never mix with the new ones.
                            cunlist = new ArrayList<>();
                            cunCodelist = new ArrayList<>();
                            cunlist.clear();
                            cunCodelist.clear();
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
     * Builds and shows the bottom popup for one list. The search button filters by label substring
     * and redraws the same view, and OK applies itemnew according to type. Each call replaces
     * mListPopWindow with a new popup.
     */
    private void showdata(FiveAddressBean list, String type) {
        itemnew = null; // 新列表，上次选中的项不算
        yinchangjianpan(getCurActivity(), findView(R.id.ly1));
        View inflate = LayoutInflater.from(this).inflate(R.layout.anzhuangshebei_cun_list, null);
        handleListView(inflate, list);
        TextView tvOk = inflate.findViewById(R.id.tv_ok);
        EditText edSuosuo = inflate.findViewById(R.id.ed_suosuo_info);

        TextView sousuo = inflate.findViewById(R.id.tv_sousuo);
        TextView tv_title_cun = inflate.findViewById(R.id.tv_title_cun);

        if ("cun".equals(type)) {
            tv_title_cun.setText("所属村/社区");
            sousuo.setOnClickListener(v -> {
                String trim = edSuosuo.getText().toString().trim();
                if (isNullorEmpty(trim)) {

                    ToastUtils.show("请输入搜索的村或者社区");

                } else {

                    // Filtered rows are the same objects as in list, so marking one in the
                    // filtered view also marks it in list, and clearSelectedItems still reaches
                    // it.
                    FiveAddressBean listnew = new FiveAddressBean();
                    for (int i = 0; i < list.data.size(); i++) {
                        if (list.data.get(i).label.contains(trim)) {

                            listnew.data.add(list.data.get(i));

                        }
                    }
                    if (listnew.data.size() > 0) {
                        handleListView(inflate, listnew);
                    } else {
                        ToastUtils.show("暂无数据");
                    }
                }
            });
            tvOk.setOnClickListener(v -> {
                if (mListPopWindow != null && itemnew == null) {
                    ToastUtils.show("请选择区域");
                } else if (mListPopWindow != null) {
                    // Selecting a village updates its code and label, leaving province to town
                    // codes untouched.
                    tvCun.setText(itemnew.label);
                    villageCode = itemnew.value;
                    Log.e("villageCode: ", villageCode);
                    // The submit handler rebuilds this string anyway; setting it here keeps the
                    // field current between picks.
                    areaAddressCode = provinceCode + "," + cityCode + "," + countyCode + "," + countrysideCode + "," + villageCode;
                    resultnew = itemnew.label;
                    mListPopWindow.dissmiss();
                }
            });
        } else if ("zhen".equals(type)) {
            tv_title_cun.setText("所属镇乡");
            sousuo.setOnClickListener(v -> {
                String trim = edSuosuo.getText().toString().trim();
                if (isNullorEmpty(trim)) {

                    ToastUtils.show("请输入搜索的镇");

                } else {

                    FiveAddressBean listnew = new FiveAddressBean();
                    for (int i = 0; i < list.data.size(); i++) {
                        if (list.data.get(i).label.contains(trim)) {

                            listnew.data.add(list.data.get(i));

                        }
                    }
                    if (listnew.data.size() > 0) {
                        handleListView(inflate, listnew);
                    } else {
                        ToastUtils.show("暂无数据");
                    }
                }
            });
            tvOk.setOnClickListener(v -> {
                if (mListPopWindow != null && itemnew == null) {
                    ToastUtils.show("请选择镇");
                } else if (mListPopWindow != null) {
                    // A new town makes the old village invalid, so the village label, code and
                    // view are cleared and the user must pick a village again.
                    zhen = itemnew.label;
                    // The displayed address and addressfour use a fixed province, city and county
                    // prefix plus the chosen town label, while provinceCode, cityCode and
                    // countyCode keep their current values.
                    tvAddress.setText("河北省石家庄市藁城区" + itemnew.label);
                    countrysideCode = itemnew.value;
                    Log.e("countrysideCode: ", countrysideCode);
                    addressfour = "河北省,石家庄市,藁城区," + itemnew.label;
                    resultnew = "";
                    tvCun.setText("");
                    villageCode = "";
                    mListPopWindow.dissmiss();
                }
            });
        }
        inflate.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            if (mListPopWindow != null) {
                mListPopWindow.dissmiss();
            }
        });
        // The popup fills the width and is 450 dp tall, anchored to the bottom of the root layout
        // with the background dimmed.
        mListPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(inflate)
                .enableBackgroundDark(true)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(450))
                .create()
                .showAtLocation(ly1, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Shows the SMS verification dialog for the new phone number. The dialog is built once and
     * reused while mEditDialog is non-null; hideEditDialog clears the field, so the next call
     * builds it again. Nothing happens if the activity is already destroyed or the dialog is
     * already showing.
     */
    private void showsubmitDialog(String phone) {
        if (ActivityManagerUtil.getInstance().isActivityDestroy(this)) {
            return;
        }

        if (null == mEditDialog) {
            // The view listener holds only a weak reference and returns early once the activity is
            // gone or finishing.
            WeakReference<EquipmentInstallationChangeActivity> reference = new WeakReference<>(this);

            mEditDialog = CommonDialog.create(reference.get().getSupportFragmentManager())
                    .setLayoutRes(R.layout.dialog_submit_yanshou)
                    .setViewListener((v, baseDialog) -> {
                        if (reference == null || reference.get() == null || reference.get().isFinishing()) {
                            return;
                        }
                        TextView page_title_tv = v.findViewById(R.id.page_title_tv);
                        page_title_tv.setText("确认提交");
                        TextView tvphone = v.findViewById(R.id.phone_et);
                        tvphone.setText(phone);
                        EditText etCode = v.findViewById(R.id.code_et);
                        v.findViewById(R.id.ok_erreo).setOnClickListener(view -> hideEditDialog());
                        tvYanzhengma = v.findViewById(R.id.tv_yanzhengma);
                        tvYanzhengma.setOnClickListener(view -> {
                            verifyphonenumber = tvphone.getText().toString().trim();
                            // The countdown starts right after the request is issued, without
                            // waiting for the SMS response, and it disables the button until it
                            // ends.
                            if (isNullorEmpty(tvphone.getText().toString().trim()) || !CheckMobilePhoneNum(tvphone.getText().toString().trim())) {
                                ToastUtils.show("请填写完整的手机号");
                                return;
                            } else {
                                sendSmsCode();
                                myHandler.sendEmptyMessage(0);
                            }

                        });

                        v.findViewById(R.id.tv_submit).setOnClickListener(view -> {
                            String strCode = etCode.getText().toString().trim();
                            if (isNullorEmpty(strCode)) {
                                ToastUtils.show("验证码不能为空");
                                return;
                            }
                            // The phone is read again from the dialog, so the code is verified for
                            // the number shown there.
                            verifyphonenumber = tvphone.getText().toString().trim();
                            if (isNullorEmpty(verifyphonenumber) || !CheckMobilePhoneNum(verifyphonenumber)) {
                                ToastUtils.show("请填写完整的手机号");
                                return;
                            }
                            ZyUtils.getInstance().showLoadingDialog(EquipmentInstallationChangeActivity.this, " 提交中");
                            // The loading dialog stays up through verification and, on success,
                            // through the submit request, which closes it.
                            verificationCode(verifyphonenumber, strCode);

                        });

                    })
                    .setDialogAnimationRes(R.style.Center_Zoom_Dialog)
                    .setGravity(Gravity.CENTER)
                    .setOnDismissListener(dialog -> {
                        hideEditDialog();
                    })
                    .setDialogWidth(dp2px(300))
                    .setDimAmount(0.2f)
                    .setCancelOutside(false)
                    .setKeyBackDismiss(false)
                    .setTag("Editialog");
        }

        if (mEditDialog.isShowing()) {
            return;
        }

        mEditDialog.show();
    }

    /**
     * Sends the whole bean as a JSON body in a PUT to the edit endpoint. If the Gson output cannot
     * be parsed by JSONObject, the exception is only printed and the request is sent with
     * jsonObject still null. On code 200 the result is RESULT_OK and the activity finishes; the
     * server message is shown for every parsed response.
     */
    private void submit(YjDevicesUserBean yjDevicesUserBean) {
        ZyUtils.getInstance().showLoadingDialog(EquipmentInstallationChangeActivity.this, " 提交中");
        JSONObject jsonObject = null;
        try {
            String json = new Gson().toJson(yjDevicesUserBean);
            Log.d("lhm", "sendOrder json = " + json);
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AsyncHttpUtils.getInstance().put(
                EquipmentInstallationChangeActivity.this,
                BusinessHttpReqUtils.EDITBOUNDUSERINFORMATION,
                jsonObject,
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        ZyUtils.getInstance().insertLog("updateProjectInfo", "onFailure statusCode = " + statusCode + ", responseString = " + responseString);
                        ZyUtils.getInstance().hideLoadingDialog();
                        // Closes the SMS dialog too, because this method is also reached from
                        // verificationCode while that dialog is open.
                        hideEditDialog();
                        ToastUtils.show("接口异常，请重试");
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        ZyUtils.getInstance().insertLog("updateProjectInfo", "onSuccess statusCode = " + statusCode + ", responseString = " + responseString);
                        hideEditDialog();
                        ZyUtils.getInstance().hideLoadingDialog();
                        BaseBean rsp = BusinessHttpReqUtils.getInstance().parseJsonObj(responseString, BaseBean.class);
                        if (rsp == null) {
                            ToastUtils.show("接口异常，请重试");
                        } else {
                            if (rsp.code == 200) {
                                setResult(Activity.RESULT_OK);
                                finish();
                            }
                            else if (rsp.code == 401 || rsp.code == 502) {
                                // A 401 or 502 starts an automatic password login; the record is
                                // not resent afterwards.
                                BusinessHttpReqUtils.getInstance().autoPwdLogin(mCurActivity);
                            }
                            ToastUtils.show(rsp.msg);
                        }
                    }
                });


    }

    /**
     * Each call builds a new adapter over list.data, so a search result fully replaces the rows
     * shown. A row click clears every mark, marks the clicked row, records it in itemnew and
     * redraws.
     */
    private void handleListView(View view, FiveAddressBean list) {
        RecyclerView mRecyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        AnzhuangShebeiItemNewAdapter anzhuangShebeiItemAdapter = new AnzhuangShebeiItemNewAdapter(this, R.layout.anzhuang_shebei_item, new ArrayList<>());
        anzhuangShebeiItemAdapter.setOnItemClickListener((adapter, view1, position) -> {
            clearSelectedItems();
            itemnew = anzhuangShebeiItemAdapter.getItem(position);
            itemnew.isDefault = true;
            anzhuangShebeiItemAdapter.notifyDataSetChanged();
        });
        anzhuangShebeiItemAdapter.setList(list.data);
        mRecyclerView.setAdapter(anzhuangShebeiItemAdapter);
        anzhuangShebeiItemAdapter.notifyDataSetChanged();
    }

    /**
     * Walks the full list from the last getaddress response, which also covers rows shown in a
     * filtered view because they are the same objects.
     */
    public void clearSelectedItems() {
        for (FiveAddressBean.DataDTO dataDTO : list.data) {
            dataDTO.isDefault = false;
        }
    }


    private void hideEditDialog() {
        if (mEditDialog != null ) {
            // dismissAllowingStateLoss does not throw if the activity state has already been
            // saved; nulling the field makes the next showsubmitDialog build a new dialog.
            mEditDialog.dismissAllowingStateLoss();
            mEditDialog = null;
        }
    }

    /**
     * Requests an SMS code for verifyphonenumber, which is appended to the URL; the response is
     * only logged, and failure does not stop the countdown.
     */
    private void sendSmsCode() {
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

    @Override
    protected void onDestroy() {
        myHandler.removeCallbacksAndMessages(null); // 倒计时随页面结束
        super.onDestroy();
    }

    /**
     * Drives the resend countdown: starting from 60, each message shows the remaining seconds,
     * decrements and reschedules itself one second later. The message that finds resend at 0
     * restores the button and resets resend to 60, so the button stays disabled for about 60
     * seconds.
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
                tvYanzhengma.setEnabled(false);
                tvYanzhengma.setText("重新发送(" + resend + ")");
                resend--;
                myHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    }

    /**
     * Posts the phone and code as form fields. Code 200 goes straight to submit with the bean
     * built by the submit handler. A 401 or 502 closes the dialog and logs in again. Any other
     * code keeps the dialog open with the server message so the user can retry.
     */
    private void verificationCode(String phoneCode, String code) {
        RequestParams params = new RequestParams();
        params.put("phoneCode", phoneCode);
        params.put("code", code);
        AsyncHttpUtils.getInstance().post(
                BusinessHttpReqUtils.VERIFICATIONCODE,
                params,
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
                        ZyUtils.getInstance().insertLog("requestListData", "onFailure statusCode = " + statusCode +
                                ", errorResponse = " + errorResponse + ", throwable = " + throwable.getMessage());
                        ToastUtils.show("获取列表数据失败：" + throwable.getMessage());
                        hideEditDialog();
                        ZyUtils.getInstance().hideLoadingDialog();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String rsp) {
                        Log.d("getconstructionTeamStatistics", "requestListData onSuccess rsp = " + rsp);
                        BaseBean bean = BusinessHttpReqUtils.getInstance().parseJsonObj(rsp, BaseBean.class);
                        if (bean == null) {
                            ZyUtils.getInstance().hideLoadingDialog();
                            ToastUtils.show("接口异常，请重试");
                        } else if (bean.code == 200) {
                            submit(yjDevicesUserBean);
                        } else if (bean.code == 401 || bean.code == 502) {
                            hideEditDialog();
                            ZyUtils.getInstance().hideLoadingDialog();

                            BusinessHttpReqUtils.getInstance().autoPwdLogin(mCurActivity);
                        } else {
                            ZyUtils.getInstance().hideLoadingDialog();
                            ToastUtils.show(bean.msg);
                        }

                    }
                });

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 matches the map launch in initView; any other result is ignored.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            addressBaiduBean = (AddressBaiduBean) data.getSerializableExtra("address");
            tvAddress.setText(addressBaiduBean.province + addressBaiduBean.city + addressBaiduBean.district + addressBaiduBean.town);
            addressfour = addressBaiduBean.province + "," + addressBaiduBean.city + "," + addressBaiduBean.district + "," + addressBaiduBean.town;
            longitude = addressBaiduBean.markerLongitude;
            latitude = addressBaiduBean.markerLatitude;
            // Derive the province, city, county and town codes from the town code
            provinceCode = addressBaiduBean.townCode.substring(0, 2) + "0000000000";
            cityCode = addressBaiduBean.townCode.substring(0, 4) + "00000000";
            countyCode = addressBaiduBean.townCode.substring(0, 6) + "000000";
            countrysideCode = addressBaiduBean.townCode + "000";
            // A map pick changes the town, so the village label, its view and the detail address
            // are cleared and must be entered again.
            resultnew = "";
            detailAddressEt.setText("");
            tvCun.setText("");
        }
    }
}
