/*
 * Loads the order named by the "orderId" intent extra and shows its service name, count and price.
 * It then lets the user submit an extra parts fee and a remark for that order. initData stores
 * orderId in a field, and updateOrder sends that same value, so the fee goes to the order that was
 * shown. A reply with code 200 closes the screen with RESULT_OK; any other outcome shows a toast
 * and keeps the screen open.
 */
package com.ky.gaocheng.activity.fuwu;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.ky.gaocheng.R;
import com.ky.gaocheng.base.BaseActivity;
import com.ky.gaocheng.model.BaseBean;
import com.ky.gaocheng.model.order.OrderDelBean;
import com.ky.gaocheng.utils.TextUtils;
import com.ky.gaocheng.utils.http.AsyncHttpUtils;
import com.ky.gaocheng.utils.http.BusinessHttpReqUtils;
import com.ky.gaocheng.utils.https.TextHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

/**
 * 完成服务：服务单的项目与配件，填写其他配件费用后提交（updateOrder）
 */
public class FuwucChangePeijianActivy extends BaseActivity {
    private TextView tvMountingsName;
    private TextView tvMountingsPrice;
    private EditText etPartPrice;
    private EditText etRemark;
    /**
     * Set once in initData from the intent and reused by updateOrder; it stays null if the extra
     * was not passed.
     */
    private String orderId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fuwu_peijian;
    }

    @Override
    protected void initView() {
        findView(R.id.back_iv, v -> finish());
        findTextView(R.id.page_title_tv, "完成服务");
        tvMountingsName = findView(R.id.tv_mountings_name);
        tvMountingsPrice = findView(R.id.tv_mountings_price);
        etPartPrice = findView(R.id.et_part_price);
        etRemark = findView(R.id.et_remark);
        findView(R.id.tv_submit, v -> updateOrder());
    }

    @Override
    protected void initData() {
        orderId = getIntent().getStringExtra("orderId");
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        AsyncHttpUtils.getInstance().get(BusinessHttpReqUtils.GETORDERINFO, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.show("接口异常，请重试");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                OrderDelBean bean = BusinessHttpReqUtils.getInstance().parseJsonObj(responseString, OrderDelBean.class);
                // When the reply is not code 200 or has no data, nothing is shown and the views
                // keep their layout text.
                if (bean != null && bean.code == 200 && bean.data != null) {
                    // For example, serviceName "A" and goodsCount 2 display as "A x 2".
                    tvMountingsName.setText(bean.data.serviceName + " x " + bean.data.goodsCount);
                    tvMountingsPrice.setText(bean.data.servicePrice);
                }
            }
        });
    }

    private void updateOrder() {
        String partPrice = etPartPrice.getText().toString().trim();
        // A blank fee field becomes "0", so submitting without a fee sends zero instead of failing
        // the number check below.
        if (TextUtils.isNullorEmpty(partPrice)) {
            partPrice = "0";
        }
        try {
            // The parse only validates the text; the trimmed string is sent as typed, so "12.50"
            // goes out as "12.50".
            Double.parseDouble(partPrice);
        } catch (NumberFormatException e) {
            ToastUtils.show("请输入正确的配件费用");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        params.put("partPrice", partPrice);
        params.put("remark", etRemark.getText().toString().trim());
        AsyncHttpUtils.getInstance().post(BusinessHttpReqUtils.UPDATEORDER, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.show("接口异常，请重试");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                BaseBean bean = BusinessHttpReqUtils.getInstance().parseJsonObj(responseString, BaseBean.class);
                if (bean != null && bean.code == 200) {
                    ToastUtils.show("服务已完成");
                    // RESULT_OK tells the launching screen that the order changed before this one
                    // finishes.
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    // A reply that cannot be parsed gets the generic message; otherwise the
                    // server's msg is shown.
                    ToastUtils.show(bean == null ? "接口异常，请重试" : bean.msg);
                }
            }
        });
    }
}
