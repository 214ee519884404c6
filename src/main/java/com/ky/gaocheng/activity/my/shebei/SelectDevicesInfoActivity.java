/*
 * Fetches one device by the "deviceId" extra and shows its name, number, status badge and picture.
 * The reply is parsed into SelectDevicesInfoBean. setdata fills the views only for code 200 with
 * data; other outcomes show a toast or go to autoPwdLogin.
 */
package com.ky.gaocheng.activity.my.shebei;

import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.ky.gaocheng.R;
import com.ky.gaocheng.base.BaseActivity;
import com.ky.gaocheng.model.shebei.SelectDevicesInfoBean;
import com.ky.gaocheng.utils.ImageLoader.ImageLoaderUtils;
import com.ky.gaocheng.utils.ZyUtils;
import com.ky.gaocheng.utils.http.AsyncHttpUtils;
import com.ky.gaocheng.utils.http.BusinessHttpReqUtils;
import com.ky.gaocheng.utils.https.TextHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

/**
 * 设备详情：显示 "deviceId" 对应的设备（selectDevicesInfo）
 */
public class SelectDevicesInfoActivity extends BaseActivity {
    /**
     * tvDeviceId is bound to the view with id tv_divice.
     */
    private TextView tvDeviceName, tvDeviceId, tvType;
    private ImageView imgShebei;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_devices_info;
    }

    @Override
    protected void initView() {
        findView(R.id.back_iv, v -> finish());
        findTextView(R.id.page_title_tv, "设备详情");
        tvDeviceName = findView(R.id.tv_device_name);
        tvDeviceId = findView(R.id.tv_divice);
        tvType = findView(R.id.tv_type);
        imgShebei = findView(R.id.img_shebei);
    }

    @Override
    protected void initData() {
        RequestParams params = new RequestParams();
        params.put("deviceId", getIntent().getStringExtra("deviceId"));
        AsyncHttpUtils.getInstance().get(BusinessHttpReqUtils.SELECTDEVICESINFO, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // The failure's status code and body are logged through insertLog before the
                // toast.
                ZyUtils.getInstance().insertLog("selectDevicesInfo", "onFailure statusCode = " + statusCode + ", responseString = " + responseString);
                ToastUtils.show("接口异常，请重试");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                SelectDevicesInfoBean resp = BusinessHttpReqUtils.getInstance().parseJsonObj(responseString, SelectDevicesInfoBean.class);
                if (resp == null) {
                    ToastUtils.show("获取设备信息失败");
                } else if (resp.code == 200 && resp.data != null) {
                    setdata(resp.data);
                } else if (resp.code == 401 || resp.code == 502) {
                    BusinessHttpReqUtils.getInstance().autoPwdLogin(mCurActivity);
                } else {
                    ToastUtils.show(resp.msg);
                }
            }
        });
    }

    private void setdata(SelectDevicesInfoBean.DataDTO data) {
        tvDeviceName.setText(data.deviceName);
        tvDeviceId.setText("设备编号：" + data.deviceId);
        // String.valueOf gives the same case labels whether deviceStatus is a number or a string;
        // for example 999 becomes "999" and shows the fault badge.
        switch (String.valueOf(data.deviceStatus)) {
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
                // Other status values match no case, so the badge keeps its layout text and
                // background.
                break;
        }
        // The picture is loaded for every status.
        ImageLoaderUtils.loadImage(getCurActivity(), data.devicePicture, imgShebei);
    }
}
