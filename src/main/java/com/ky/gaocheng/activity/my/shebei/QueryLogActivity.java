/*
 * Fetches the log entries for the device named by the "deviceId" extra and shows them as one block
 * of text. Only the first page of up to 50 entries is requested. Errors show a toast, and an empty
 * list shows "暂无日志".
 */
package com.ky.gaocheng.activity.my.shebei;

import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.ky.gaocheng.R;
import com.ky.gaocheng.base.BaseActivity;
import com.ky.gaocheng.utils.http.AsyncHttpUtils;
import com.ky.gaocheng.utils.http.BusinessHttpReqUtils;
import com.ky.gaocheng.utils.https.TextHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * 设备日志
 */
public class QueryLogActivity extends BaseActivity {
    private TextView tvLog;

    /**
     * Parse target for the log reply; its field names must match the JSON keys.
     */
    public static class LogBean {
        public int code;
        public String msg;
        public int total;
        public List<Row> rows;

        public static class Row {
            public String logType;
            public String logContent;
            public String operator;
            public String createTime;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_query_log;
    }

    @Override
    protected void initView() {
        findTextView(R.id.page_title_tv, "设备日志");
        findView(R.id.back_iv, v -> finish());
        tvLog = findView(R.id.tv_log);
    }

    @Override
    protected void initData() {
        RequestParams params = new RequestParams();
        params.put("deviceId", getIntent().getStringExtra("deviceId"));
        // Fixed at page 1 with 50 entries, so entries beyond the first 50 are not fetched.
        params.put("pageNum", "1");
        params.put("pageSize", "50");
        AsyncHttpUtils.getInstance().get(BusinessHttpReqUtils.QUERYLOG, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.show("接口异常，请重试");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogBean bean = BusinessHttpReqUtils.getInstance().parseJsonObj(responseString, LogBean.class);
                if (bean == null || bean.code != 200) {
                    ToastUtils.show(bean == null ? "接口异常，请重试" : bean.msg);
                    return;
                }
                // Null rows and an empty list are treated the same way.
                if (bean.rows == null || bean.rows.isEmpty()) {
                    tvLog.setText("暂无日志");
                    return;
                }
                StringBuilder sb = new StringBuilder();
                for (LogBean.Row row : bean.rows) {
                    // With createTime "T", logType "A", logContent "B" and operator "C", the line
                    // reads "T  A：B（C）"; a null field is appended as the text "null".
                    sb.append(row.createTime).append("  ").append(row.logType).append("：").append(row.logContent)
                            .append("（").append(row.operator).append("）\n");
                }
                // trim removes the newline after the last entry.
                tvLog.setText(sb.toString().trim());
            }
        });
    }
}
