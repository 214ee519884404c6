/*
 * Looks up one device by its number and shows the details on a card. The number is typed in, or
 * filled in by scanning a code with CaptureActivity under request 200. Submitting calls getinfor,
 * whose handler stores the response in queryDeviceInformationBean; on code 200 it calls setdata to
 * fill and show the card, and every other response hides the card. Tapping the card opens
 * ShebeiCheckInfogenghuanActivity and the list button opens ShebeiCheckListActivity, both under
 * request 100. When either returns RESULT_OK, the card is hidden and the input is cleared. The
 * isUpkeepReplace extra received at start is passed on to both.
 */
package com.ky.gaocheng.activity.equipmentInstallation.shebeichange;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.ToastUtils;
import com.ky.gaocheng.R;
import com.ky.gaocheng.base.BaseActivity;
import com.ky.gaocheng.model.shebei.QueryDeviceInformationBean;
import com.ky.gaocheng.permission.AndPermissionUtils;
import com.ky.gaocheng.utils.ClickUtils;
import com.ky.gaocheng.utils.ImageLoader.ImageLoaderUtils;
import com.ky.gaocheng.utils.TextUtils;
import com.ky.gaocheng.utils.Utils;
import com.ky.gaocheng.utils.YincangJianpan;
import com.ky.gaocheng.utils.ZyUtils;
import com.ky.gaocheng.utils.http.AsyncHttpUtils;
import com.ky.gaocheng.utils.http.BusinessHttpReqUtils;
import com.ky.gaocheng.utils.https.TextHttpResponseHandler;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import cz.msebera.android.httpclient.Header;

public class ShebeiCheckInfoActivity extends BaseActivity {
    private EditText edNumberid;
    private TextView tvDivice;
    private TextView tvType;
    private TextView tvName;
    private TextView tvNumber;
    private TextView tvPhone;
    private TextView tvTime;
    private TextView tvSubmit;
    private ImageView imgPhone;
    private ImageView imgShebei;
    private ImageView imgZixing;
    private String zhuisumaid = "";
    /**
     * Result card, made visible only by setdata, so its click handler runs only while
     * queryDeviceInformationBean holds a successful response.
     */
    private LinearLayout ll;
    private String tiaoxingma = null;
    private String isUpkeepReplace;
    private QueryDeviceInformationBean queryDeviceInformationBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_equipment_check_info;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // Taken from the launching intent and only passed on to the screens started from here; it
        // is null when the extra is absent.
        isUpkeepReplace = getIntent().getStringExtra("isUpkeepReplace");
        findView(R.id.back_iv, v -> {
            finish();
        });
        findTextView(R.id.page_title_tv, "设备查询");


        edNumberid = findView(R.id.ed_numberid);
        // Relies on queryDeviceInformationBean from the last successful query, because the card is
        // visible only after setdata. An empty "id" extra is sent along with the device number.
        ll = findView(R.id.ll, v -> {
            intent = new Intent(getCurActivity(), ShebeiCheckInfogenghuanActivity.class);
            intent.putExtra("deviceId", queryDeviceInformationBean.data.deviceId);
            intent.putExtra("id", "");
            intent.putExtra("isUpkeepReplace", isUpkeepReplace);
            startActivityForResult(intent, 100);

        });
        tvDivice = findView(R.id.tv_divice);
        tvType = findView(R.id.tv_type);
        tvName = findView(R.id.tv_name);
        tvNumber = findView(R.id.tv_number);
        tvPhone = findView(R.id.tv_phone);
        tvTime = findView(R.id.tv_time);
        // Dials the phone number held in the current queryDeviceInformationBean.
        imgPhone = findView(R.id.img_phone, v -> {
            Utils.callPhone(ShebeiCheckInfoActivity.this, queryDeviceInformationBean.data.phoneNumber);
        });
        imgShebei = findView(R.id.img_shebei);
        // The scan starts only after camera permission is granted, and then only when
        // ClickUtils.clickable accepts the click.
        imgZixing = findView(R.id.img_zixing, v -> {
            //相机权限
            AndPermissionUtils.getInstance().cameraPermission(ShebeiCheckInfoActivity.this, () -> {
                if (ClickUtils.clickable(v)) {
                    doScan();
                }
            });

        });
        findView(R.id.tv_genghuan_list, v -> {
            intent = new Intent(getCurActivity(), ShebeiCheckListActivity.class);
            intent.putExtra("isUpkeepReplace", isUpkeepReplace);
            startActivityForResult(intent, 100);

        });
        tvSubmit = findView(R.id.tv_submit, v -> {
            // The input is trimmed first, so a number made only of spaces counts as empty and no
            // request is sent.
            if (TextUtils.isNullorEmpty(edNumberid.getText().toString().trim())) {
                ToastUtils.show("请填写想要查询的设备号");
            } else {
                YincangJianpan.yinchangjianpan(getCurActivity(), findView(R.id.ly));
                getinfor(edNumberid.getText().toString().trim());
            }
        });


    }

    /**
     * Request code 200 routes the scan result to the first branch of onActivityResult.
     */
    private void doScan() {
        Intent openCameraIntent = new Intent(ShebeiCheckInfoActivity.this, CaptureActivity.class);
        startActivityForResult(openCameraIntent, 200);
    }

    /**
     * Shows a loading dialog, then sends the device number as a "deviceId=" query string; both
     * callbacks hide the dialog. The number is appended exactly as typed.
     */
    private void getinfor(String id) {
        ZyUtils.getInstance().showLoadingDialog(this, "请求中，请稍候");
        AsyncHttpUtils.getInstance().getwenhao(BusinessHttpReqUtils.QUERYDEVICEINFORMATION, "deviceId=" + id, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ZyUtils.getInstance().insertLog("createNewCheckLog", "onFailure statusCode = " + statusCode + ", responseString = " + responseString);
                ZyUtils.getInstance().hideLoadingDialog();
                ToastUtils.show("接口异常，请重试");

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                ZyUtils.getInstance().insertLog("createNewCheckLog", "onSuccess statusCode = " + statusCode + ", responseString = " + responseString);

                ZyUtils.getInstance().hideLoadingDialog();
                // The parsed response replaces the previous one in every case, so the card's
                // handlers always read the latest response while the card is shown.
                queryDeviceInformationBean = BusinessHttpReqUtils.getInstance().parseJsonObj(responseString, QueryDeviceInformationBean.class);
                // A body that cannot be parsed gets the same toast as a failed request, and any
                // earlier result card is also hidden.
                if (queryDeviceInformationBean == null) {
                    ToastUtils.show("接口异常，请重试");
                    ll.setVisibility(View.GONE);
                } else if (queryDeviceInformationBean.code == 200) {
                    setdata(queryDeviceInformationBean);

                } else if (queryDeviceInformationBean.code == 401 || queryDeviceInformationBean.code == 502) {        //自动重新登录
                    BusinessHttpReqUtils.getInstance().autoPwdLogin(mCurActivity);
                    ll.setVisibility(View.GONE);
                } else if (queryDeviceInformationBean.code == 500) {
                    ToastUtils.show(queryDeviceInformationBean.msg);
                    ll.setVisibility(View.GONE);
                } else {
                    ToastUtils.show(queryDeviceInformationBean.msg);
                    ll.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Fills the card from rbean.data and makes it visible. The status mapping matches the list
     * adapter: "0" offline, "1" online, "2" alarm, "3" or "999" fault; any other value leaves the
     * label untouched. The time shown is bindingTime with "安装" appended.
     */
    private void setdata(QueryDeviceInformationBean rbean) {
        ll.setVisibility(View.VISIBLE);
        tvDivice.setText(
                "设备编号：" +
                        rbean.data.deviceId);
        switch (rbean.data.deviceStatus) {
            case "0":
                tvType.setText("离线");
                tvType.setBackgroundResource(R.drawable.shape_modify_state_bg_hui3);
                break;
            case "1":
                tvType.setText("在线");
                tvType.setBackgroundResource(R.drawable.shape_modify_state_bg_green3);
                break;
            case "2":
                tvType.setText("报警");
                tvType.setBackgroundResource(R.drawable.shape_modify_state_bg_red3);
                break;
            case "3":
            case "999":
                tvType.setText("故障");
                tvType.setBackgroundResource(R.drawable.shape_modify_state_bg_orange3);
                break;

        }
        tvName.setText(rbean.data.userName);
        tvNumber.setText(rbean.data.gasMeterNumber);
        tvPhone.setText(rbean.data.phoneNumber);
        tvTime.setText(rbean.data.bindingTime + "安装");

        ImageLoaderUtils.loadImage(getCurActivity(), rbean.data.devicePicture, imgShebei);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //扫描二维码/条形码回传
        if (requestCode == 200) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_SUCCESS) {
                    String result = bundle.getString(CodeUtils.RESULT_STRING);
                    edNumberid.setText(result);
                }
            } else {
                Toast.makeText(ShebeiCheckInfoActivity.this, "数据为空", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 100 && resultCode == RESULT_OK) {
            ll.setVisibility(View.GONE);
            edNumberid.setText("");

        }
    }

}
