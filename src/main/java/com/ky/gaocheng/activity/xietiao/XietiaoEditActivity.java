/*
 * Form for one coordination record of a type chosen on an earlier page. toXietiaoEditActivity
 * passes the type as a Serializable extra, and initView reads it before showing its typeName as
 * the page title. On submit, save checks the three required fields in order. It then posts them
 * with the type id and name as a JSON body. If the server answers with code 200, it returns to an
 * existing XietiaoListActivity and closes itself.
 */
package com.ky.gaocheng.activity.xietiao;

import android.content.Intent;
import android.widget.EditText;

import com.hjq.toast.ToastUtils;
import com.ky.gaocheng.R;
import com.ky.gaocheng.base.BaseActivity;
import com.ky.gaocheng.model.BaseBean;
import com.ky.gaocheng.model.CoordinationRecordTypeBean;
import com.ky.gaocheng.utils.TextUtils;
import com.ky.gaocheng.utils.http.AsyncHttpUtils;
import com.ky.gaocheng.utils.http.BusinessHttpReqUtils;
import com.ky.gaocheng.utils.https.TextHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/**
 * 填写一条协调记录（所选类型），保存到 coordinationRecord/add
 */
public class XietiaoEditActivity extends BaseActivity {
    /**
     * Set once in initView from the "type" extra and read again in save for typeId and typeName.
     */
    private CoordinationRecordTypeBean.RowsDTO typeBean;
    private EditText etAddress;
    private EditText etHiddenDanger;
    private EditText etProcessingResults;
    private EditText etRemark;

    public static void toXietiaoEditActivity(BaseActivity activity, CoordinationRecordTypeBean.RowsDTO rowsDTO) {
        Intent intent = new Intent(activity, XietiaoEditActivity.class);
        intent.putExtra("type", rowsDTO);
        activity.toActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_xietiao_edit;
    }

    @Override
    protected void initView() {
        // Expects the extra written by toXietiaoEditActivity; the next lines read typeName from it
        // straight away.
        typeBean = (CoordinationRecordTypeBean.RowsDTO) getIntent().getSerializableExtra("type");
        findView(R.id.back_iv, v -> finish());
        findTextView(R.id.page_title_tv, typeBean.typeName);
        etAddress = findView(R.id.et_address);
        etHiddenDanger = findView(R.id.et_hidden_danger);
        etProcessingResults = findView(R.id.et_processing_results);
        etRemark = findView(R.id.et_remark);
        findView(R.id.tv_submit, v -> save());
    }

    @Override
    protected void initData() {
    }

    /**
     * Validates, builds the JSON body and posts it. Fields are trimmed first, so input of only
     * spaces counts as empty. Checks stop at the first failure, in the order address, matter,
     * result, so an empty address is reported even if every field is empty. Remark is optional and
     * may be sent as "".
     */
    private void save() {
        String address = etAddress.getText().toString().trim();
        String hiddenDanger = etHiddenDanger.getText().toString().trim();
        String processingResults = etProcessingResults.getText().toString().trim();
        if (TextUtils.isNullorEmpty(address)) {
            ToastUtils.show("请输入地址");
            return;
        }
        if (TextUtils.isNullorEmpty(hiddenDanger)) {
            ToastUtils.show("请输入协调事项");
            return;
        }
        if (TextUtils.isNullorEmpty(processingResults)) {
            ToastUtils.show("请输入处理结果");
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("typeId", typeBean.typeId);
            body.put("typeName", typeBean.typeName);
            body.put("detailedAddress", address);
            body.put("hiddenDanger", hiddenDanger);
            body.put("processingResults", processingResults);
            body.put("remark", etRemark.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request runs asynchronously; the handler below is the only place the outcome is
        // seen, and no guard stops a second tap from sending the record again.
        AsyncHttpUtils.getInstance().postJson(this, BusinessHttpReqUtils.COORDINATIONRECORD_ADD, body, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.show("接口异常，请重试");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                BaseBean bean = BusinessHttpReqUtils.getInstance().parseJsonObj(responseString, BaseBean.class);
                // Only code 200 counts as saved; any other code shows the server's msg, and a body
                // that cannot be parsed shows the generic retry message.
                if (bean != null && bean.code == 200) {
                    ToastUtils.show("保存成功");
                    // 回到协调记录列表
                    Intent intent = new Intent(XietiaoEditActivity.this, XietiaoListActivity.class);
                    // With CLEAR_TOP and SINGLE_TOP, if a XietiaoListActivity is already in the
                    // task, the activities above it are removed and that instance is reused
                    // instead of stacking a new list. Its onResume then reloads page 1 so the new
                    // record appears.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    toActivity(intent);
                    // Finishing here ensures this form does not stay behind when no list instance
                    // was in the task and a new one is started.
                    finish();
                } else {
                    ToastUtils.show(bean == null ? "接口异常，请重试" : bean.msg);
                }
            }
        });
    }
}
