/*
 * Collects a star rating and optional text for the order named by the "orderId" intent extra and
 * posts them in one request. Nothing is loaded on start. On code 200 the screen closes with
 * RESULT_OK; otherwise a toast is shown and the user can retry.
 */
package com.ky.gaocheng.activity.fuwu;

import android.app.Activity;
import android.widget.EditText;
import android.widget.RatingBar;

import com.hjq.toast.ToastUtils;
import com.ky.gaocheng.R;
import com.ky.gaocheng.base.BaseActivity;
import com.ky.gaocheng.model.BaseBean;
import com.ky.gaocheng.utils.http.AsyncHttpUtils;
import com.ky.gaocheng.utils.http.BusinessHttpReqUtils;
import com.ky.gaocheng.utils.https.TextHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

/**
 * 评价服务单：打分和评价内容（addCriticism）
 */
public class PingjiaActivity extends BaseActivity {
    private RatingBar ratingBar;
    private EditText etContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pingjia;
    }

    @Override
    protected void initView() {
        findView(R.id.back_iv, v -> finish());
        findTextView(R.id.page_title_tv, "评价");
        ratingBar = findView(R.id.rating_bar);
        etContent = findView(R.id.et_content);
        findView(R.id.tv_submit, v -> addCriticism());
    }

    @Override
    protected void initData() {
    }

    private void addCriticism() {
        // The cast drops any fraction, so 3.5 stars is sent as 3 and 0.5 becomes 0, which the
        // check below rejects.
        int score = (int) ratingBar.getRating();
        if (score <= 0) {
            ToastUtils.show("请先打分");
            return;
        }
        RequestParams params = new RequestParams();
        // orderId is read from the intent at submit time, because this screen keeps no field for
        // it.
        params.put("orderId", getIntent().getStringExtra("orderId"));
        // The score is sent as text, for example "4".
        params.put("score", score + "");
        params.put("content", etContent.getText().toString().trim());
        AsyncHttpUtils.getInstance().post(BusinessHttpReqUtils.ADDCRITICISM, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.show("接口异常，请重试");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                BaseBean bean = BusinessHttpReqUtils.getInstance().parseJsonObj(responseString, BaseBean.class);
                if (bean != null && bean.code == 200) {
                    ToastUtils.show("评价成功");
                    // RESULT_OK lets the launching screen know the rating was saved.
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    // If the reply cannot be parsed, the generic message is shown; otherwise the
                    // server's msg is shown.
                    ToastUtils.show(bean == null ? "接口异常，请重试" : bean.msg);
                }
            }
        });
    }
}
