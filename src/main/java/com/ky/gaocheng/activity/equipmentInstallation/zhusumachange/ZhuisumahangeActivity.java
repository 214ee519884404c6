/*
 * Screen for replacing the QR code tied to a user's gas meter. The user is chosen in
 * EquipmentCheckActivity (request 100, result 101), which fills dataDTO and the display fields.
 * The new code is scanned with the zxing CaptureActivity (request 200) once camera permission is
 * granted, and it is kept in ziXingBean only when its type is "1". Submit needs both pieces,
 * copies the user fields plus the scanned id and NFC text into a ReplaceQRCodeBean, and posts it
 * as JSON. On code 200 it opens the record list and closes this screen.
 */
package com.ky.gaocheng.activity.equipmentInstallation.zhusumachange;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.ky.gaocheng.R;
import com.ky.gaocheng.activity.equipmentInstallation.EquipmentCheckActivity;
import com.ky.gaocheng.base.BaseActivity;
import com.ky.gaocheng.model.BaseBean;
import com.ky.gaocheng.model.ReplaceQRCodeBean;
import com.ky.gaocheng.model.SelectUserGasMeterNo;
import com.ky.gaocheng.model.ZiXingBean;
import com.ky.gaocheng.permission.AndPermissionUtils;
import com.ky.gaocheng.ui.DrawableTextView;
import com.ky.gaocheng.utils.ClickUtils;
import com.ky.gaocheng.utils.TextUtils;
import com.ky.gaocheng.utils.YincangJianpan;
import com.ky.gaocheng.utils.ZyUtils;
import com.ky.gaocheng.utils.http.AsyncHttpUtils;
import com.ky.gaocheng.utils.http.BusinessHttpReqUtils;
import com.ky.gaocheng.utils.https.TextHttpResponseHandler;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhuisumahangeActivity extends BaseActivity {
    private ImageView imgNumberid, imgAddress;
    private TextView tvName, tvNumberid, tvPhone, tvYanzhengma, tvAddress, tvShebeiCode, tvSubmit, tvZixing, tvNfcNumben, tvBianhaoNumben;
    private DrawableTextView tvErweima;
    private ImageView imgZixing;
    private TextView detailAddressTv;
    private EditText edRanqiCode, edGasMeterNamber;
    private TextView tvGasMeterNamber;
    private LinearLayout ly1;
    private TextView tvChaxun;
    /**
     * The user and meter picked in EquipmentCheckActivity. It stays null until a 101 result
     * arrives, and submit refuses to run while it is null.
     */
    private SelectUserGasMeterNo.DataDTO dataDTO;
    /**
     * The accepted scanned code. Any rejected scan resets it to null, so a later submit cannot use
     * a wrong-type code or a code that was accepted earlier.
     */
    private ZiXingBean ziXingBean;
    private ReplaceQRCodeBean replaceQRCodeBean;
    /**
     * Set just before scanning. onActivityResult switches on it to decide how to read the scan
     * result, and any other value leaves the result unhandled.
     */
    private String type = "";
    private String tiaoxingma = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zhuisuma_change;
    }

    @Override
    protected void initView() {
        findView(R.id.back_iv, (v) -> {
            finish();
        });
        ly1 = findView(R.id.ly1);
        // The "记录" title action hides the keyboard, then opens the record list only when
        // ClickUtils.clickable allows the click.
        TextView tv = findTextView(R.id.name_right, "记录", (v1) -> {
            YincangJianpan.yinchangjianpan(getCurActivity(), ly1);
            if (ClickUtils.clickable(v1)) {
                Intent intent = new Intent(mCurActivity, ZhuisumahangeListActivity.class);
                toActivity(intent);
            }
        });
        tv.setVisibility(View.VISIBLE);
        findTextView(R.id.page_title_tv, "更换二维码");
        edRanqiCode = findView(R.id.ed_ranqi_code);
        // Passes the typed gas meter number (or "") with zhuisumaid "1" to the user lookup and
        // waits for its answer under request code 100.
        tvChaxun = findView(R.id.tv_chaxun, (v) -> {
            YincangJianpan.yinchangjianpan(getCurActivity(), ly1);
            Intent intent = new Intent(mCurActivity, EquipmentCheckActivity.class);
            if (TextUtils.isNullorEmpty(edRanqiCode.getText().toString())) {
                intent.putExtra("edRanqiCode", "");
                intent.putExtra("zhuisumaid", "1");
            } else {
                intent.putExtra("zhuisumaid", "1");
                intent.putExtra("edRanqiCode", edRanqiCode.getText().toString());
            }
            startActivityForResult(intent, 100);
        });
        tvGasMeterNamber = findView(R.id.tv_gas_meter_namber);
        tvName = findView(R.id.tv_name);
        tvNumberid = findView(R.id.tv_numberid);
        tvPhone = findView(R.id.tv_phone);
        tvAddress = findView(R.id.tv_address);
        detailAddressTv = findView(R.id.detail_address_tv);
        tvShebeiCode = findView(R.id.tv_shebei_code);
        tvErweima = findView(R.id.tv_erweima);
        tvZixing = findView(R.id.tv_zixing);
        tvNfcNumben = findView(R.id.tv_nfc_numben);
        // The camera permission callback runs the scan. type is set first so the result is routed
        // to the "设备" case.
        imgZixing = findView(R.id.img_zixing, (v) -> {
            AndPermissionUtils.getInstance().cameraPermission(this, () -> {
                type = "设备";
                doScan();
            });
        });
        tvSubmit = findView(R.id.tv_submit, (v) -> {
            tiaoxingma = tvShebeiCode.getText().toString().trim();//设备条形码
            String trim = tvNfcNumben.getText().toString().trim();//nfc
            // The checks run in order: scanned code first, then user. With both missing, only the
            // scan prompt is shown.
            if (ziXingBean == null) {
                ToastUtils.show("请扫描二维码");
            } else if (dataDTO == null) {
                ToastUtils.show("请选择用户");
            } else {
                replaceQRCodeBean = new ReplaceQRCodeBean();
                replaceQRCodeBean.gasMeterNumber = dataDTO.gasMeterNumber;
                replaceQRCodeBean.userName = dataDTO.userName;
                replaceQRCodeBean.idCard = dataDTO.idCard;
                replaceQRCodeBean.phoneNumber = dataDTO.phoneNumber;
                replaceQRCodeBean.region = dataDTO.region;
                replaceQRCodeBean.address = dataDTO.address;
                replaceQRCodeBean.deviceId = dataDTO.deviceId;
                // Keeps the user's previous code alongside the new one; qrCodeId takes the id from
                // the accepted scan.
                replaceQRCodeBean.historicalQRCode = dataDTO.historicalQRCode;
                replaceQRCodeBean.qrCodeId = ziXingBean.id;
                // An empty NFC field is sent as "" rather than left unset.
                replaceQRCodeBean.nfcId = TextUtils.isNullorEmpty(trim) ? "" : trim;
                submit(replaceQRCodeBean);
            }
        });
    }

    /**
     * Shows the loading dialog, serializes the bean with Gson and converts the result to a
     * JSONObject for postJson. If that conversion throws, jsonParams stays null and is posted as
     * is.
     */
    private void submit(ReplaceQRCodeBean replaceQRCodeBean) {
        ZyUtils.getInstance().showLoadingDialog(this, " 提交中");
        JSONObject jsonParams = null;
        try {
            Gson gson = new Gson();
            String json = gson.toJson(replaceQRCodeBean);
            Log.d("lhm", "sendOrder json = " + json);
            jsonParams = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AsyncHttpUtils.getInstance().postJson(this,
                BusinessHttpReqUtils.REPLACEQRCODE,
                jsonParams, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // A transport failure is only logged and the dialog hidden; the user sees
                        // no message.
                        ZyUtils.getInstance().insertLog("updateProjectInfo", "onFailure statusCode = " + statusCode
                                + ", responseString = " + responseString);
                        ZyUtils.getInstance().hideLoadingDialog();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        ZyUtils.getInstance().insertLog("updateProjectInfo", "onSuccess statusCode = " + statusCode
                                + ", responseString = " + responseString);
                        ZyUtils.getInstance().hideLoadingDialog();
                        // Any parsed response shows its msg. Code 200 opens the list and finishes
                        // this screen, 401 or 502 starts an automatic password login, and an
                        // unparsable body shows nothing.
                        BaseBean bean = BusinessHttpReqUtils.getInstance().parseJsonObj(responseString, BaseBean.class);
                        if (bean != null) {
                            ToastUtils.show(bean.msg);
                            if (bean.code == 200) {
                                toActivity(new Intent(mCurActivity, ZhuisumahangeListActivity.class));
                                finish();
                            } else if (bean.code == 401 || bean.code == 502) {
                                BusinessHttpReqUtils.getInstance().autoPwdLogin(mCurActivity);
                            }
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
        if (requestCode == 100) {
            // Only result 101 carries a selection, taken from the "list" extra. Any other result
            // keeps the previous user and fields.
            if (resultCode == 101) {
                dataDTO = (SelectUserGasMeterNo.DataDTO) data.getSerializableExtra("list");
                edRanqiCode.setText(dataDTO.gasMeterNumber);
                tvGasMeterNamber.setText(dataDTO.gasMeterNumber);
                tvName.setText(dataDTO.userName);
                tvNumberid.setText(dataDTO.idCard);
                tvPhone.setText(dataDTO.phoneNumber);
                tvAddress.setText(dataDTO.region);
                detailAddressTv.setText(dataDTO.address);
                tvShebeiCode.setText(dataDTO.deviceId);
            }
        } else if (requestCode == 200) {
            // Scan results need extras whose result type is RESULT_SUCCESS; other outcomes are
            // dropped without a message.
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_SUCCESS) {
                    String result = bundle.getString(CodeUtils.RESULT_STRING);
                    Log.e("onActivityResult: ", result);
                    switch (type) {
                        case "设备":
                            // Two formats are accepted: text that parses as a ZiXingBean directly,
                            // or a URL whose query carries the id and type.
                            if (!result.contains("http")) {
                                ziXingBean = BusinessHttpReqUtils.getInstance().parseJsonObj(result, ZiXingBean.class);
                                try {
                                    if (ziXingBean == null) {
                                        ToastUtils.show("二维码错误" + result);
                                    } else {
                                        // A type other than "1" is rejected with a toast. A null
                                        // type throws inside the try and ends in the generic error
                                        // toast.
                                        if (ziXingBean.type.equals("1")) {
                                            tvZixing.setText(ziXingBean.id);
                                        } else {
                                            ToastUtils.show("扫描的不是户内的二维码，请确认后扫描" + result);
                                            ziXingBean = null;
                                        }
                                    }
                                } catch (Exception e) {
                                    ToastUtils.show("二维码错误" + result);
                                    ziXingBean = null;
                                }
                            } else {
                                ziXingBean = new ZiXingBean();
                                try {
                                    String substring = result.substring(result.indexOf("?"));
                                    String[] split = substring.split("&");
                                    String id = split[0].substring(split[0].indexOf("=") + 1);
                                    // This local type hides the field of the same name only within
                                    // this block.
                                    String type = split[1].substring(split[1].indexOf("=") + 1);
                                    ziXingBean.id = id;
                                    ziXingBean.type = type;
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
                            }
                            break;
                    }

                }
            } else {
                // Reached only for the scan request when no Intent comes back.
                Toast.makeText(this, "数据为空", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Launches the scanner under request code 200, which onActivityResult treats as a scan result.
     */
    private void doScan() {
        Intent intent = new Intent(this, CaptureActivity.class);
        startActivityForResult(intent, 200);
    }
}
