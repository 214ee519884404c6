/*
 * Shows the device's current address and, once that address is matched to a town, returns the town
 * as the "address" extra with RESULT_OK. initData asks BdLocationUtil for a location and shows its
 * address text. findTown then fetches the town list for a fixed county code and keeps the matching
 * town in addressBaiduBean. Submit refuses to return until that field holds a town code, so
 * pressing it before both requests finish only shows a toast.
 */
package com.ky.gaocheng.activity;

import android.content.Intent;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.hjq.toast.ToastUtils;
import com.ky.gaocheng.R;
import com.ky.gaocheng.base.BaseActivity;
import com.ky.gaocheng.model.FiveAddressBean;
import com.ky.gaocheng.model.address.AddressBaiduBean;
import com.ky.gaocheng.utils.address.BdLocationUtil;
import com.ky.gaocheng.utils.http.BusinessHttpReqUtils;
import com.ky.gaocheng.utils.https.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * 地图选点（百度地图的替身，这里没有地图）：显示当前定位的地址，确定后按地址所在的镇返回 "address"
 */
public class BaiduMapActivity extends BaseActivity {
    private static final String COUNTY_CODE = "130109000000"; // 与绑定页选镇时的区县相同
    /**
     * Set only by findTown when it finds a match; null means no town has been found yet.
     */
    private AddressBaiduBean addressBaiduBean;
    private TextView tvAddress;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_baidu_map;
    }

    @Override
    protected void initView() {
        findView(R.id.back_iv, v -> finish());
        findTextView(R.id.page_title_tv, "选择位置");
        tvAddress = findView(R.id.tv_address);
        findView(R.id.tv_submit, v -> {
            if (addressBaiduBean == null || addressBaiduBean.townCode == null) {
                ToastUtils.show("未能确定所在的镇，请稍后重试");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("address", addressBaiduBean);
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    @Override
    protected void initData() {
        BdLocationUtil.getInstance().requestLocation(location -> {
            // Any missing part of the address counts as a failed fix, and the town lookup is then
            // skipped.
            if (location == null || location.getAddress() == null || location.getAddress().address == null) {
                tvAddress.setText("定位失败");
                return;
            }
            tvAddress.setText(location.getAddress().address);
            findTown(location);
        });
    }

    /** 在区县的镇列表里找定位地址所在的镇 */
    private void findTown(BDLocation location) {
        BusinessHttpReqUtils.getInstance().getaddress(COUNTY_CODE, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.show("接口异常，请重试");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                FiveAddressBean fiveAddressBean = BusinessHttpReqUtils.getInstance().parseJsonObj(responseString, FiveAddressBean.class);
                // Bad JSON or a non-200 code leaves addressBaiduBean null, so submit keeps showing
                // the retry toast.
                if (fiveAddressBean == null || fiveAddressBean.code != 200) {
                    return;
                }
                for (FiveAddressBean.DataDTO town : fiveAddressBean.data) {
                    // Matching is by substring: the town label must appear somewhere in the
                    // address text. The loop does not stop at a match, so when several labels
                    // match, the last one in the list wins.
                    if (location.getAddress().address.contains(town.label)) {
                        AddressBaiduBean bean = new AddressBaiduBean();
                        // Coordinates are kept as strings by concatenation, e.g. 38.04 becomes
                        // "38.04".
                        bean.markerLatitude = location.getLatitude() + "";
                        bean.markerLongitude = location.getLongitude() + "";
                        bean.province = location.getAddress().province;
                        bean.city = location.getAddress().city;
                        bean.district = location.getAddress().district;
                        bean.town = town.label;
                        // Only the first nine characters of the town's value are kept as the town
                        // code.
                        bean.townCode = town.value.substring(0, 9);
                        addressBaiduBean = bean;
                    }
                }
            }
        });
    }
}
