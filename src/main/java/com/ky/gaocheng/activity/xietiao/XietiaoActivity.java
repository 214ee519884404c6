/*
 * Shows the coordination record types as a list of clickable rows. initData sends a GET request
 * for the types. A successful response is parsed from JSON and handed to initCheckListResult. That
 * method rebuilds the row container with one CheckItemView per type, and each row opens the edit
 * screen for its own type. A 401 or 502 code in the response body starts the automatic password
 * login instead of showing an error.
 */
package com.ky.gaocheng.activity.xietiao;

import android.util.Log;
import android.widget.LinearLayout;

import com.hjq.toast.ToastUtils;
import com.ky.gaocheng.R;
import com.ky.gaocheng.base.BaseActivity;
import com.ky.gaocheng.model.CoordinationRecordTypeBean;
import com.ky.gaocheng.ui.CheckItemView;
import com.ky.gaocheng.utils.ZyUtils;
import com.ky.gaocheng.utils.http.AsyncHttpUtils;
import com.ky.gaocheng.utils.http.BusinessHttpReqUtils;
import com.ky.gaocheng.utils.https.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class XietiaoActivity extends BaseActivity {
    private LinearLayout checkListViewGroup;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_xietiao;
    }

    @Override
    protected void initView() {
        // initCheckListResult uses this container when the response arrives, so it must be
        // assigned before the request in initData completes.
        checkListViewGroup = findView(R.id.check_list_ll);

        findTextView(R.id.page_title_tv, "上传协调记录");
        findView(R.id.back_iv, v -> {
            finish();
        });
    }

    @Override
    protected void initData() {
        coordinationRecord();
    }

    private void coordinationRecord() {
        String uri = BusinessHttpReqUtils.COORDINATIONRECORD_TYPE;

        AsyncHttpUtils.getInstance().get(uri, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ZyUtils.getInstance().insertLog("getProjectList", "onFailure statusCode = " + statusCode + ", responseString = " + responseString);
                ToastUtils.show("服务器异常，获取检测项目失败");
                Log.d("lhm", "getProjectList onFailure = " + responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                ZyUtils.getInstance().insertLog("getProjectList", "onSuccess statusCode = " + statusCode + ", responseString = " + responseString);
                Log.d("lhm", "getProjectList onSuccess = " + responseString);
                // The handler can still be called with a status other than 200. That case gets the
                // same error toast as a failed request.
                if (statusCode == 200) {
                    CoordinationRecordTypeBean coordinationRecordTypeBean = BusinessHttpReqUtils.getInstance().parseJsonObj(responseString, CoordinationRecordTypeBean.class);
                    // A null parse result and any body code other than 200 both skip the list
                    // build. A code of 401 or 502 goes to re-login, and any other code shows the
                    // error toast.
                    if (coordinationRecordTypeBean != null && coordinationRecordTypeBean.code == 200) {
                        initCheckListResult(coordinationRecordTypeBean.rows);
                    } else {
                        if (coordinationRecordTypeBean != null && (coordinationRecordTypeBean.code == 401 || coordinationRecordTypeBean.code == 502)) {//用户不存在,token已过期，重新获取  用户密码登陆
                            // The list is not requested again here. After login it stays empty
                            // until the request runs again.
                            BusinessHttpReqUtils.getInstance().autoPwdLogin(mCurActivity);
                        } else {
                            ToastUtils.show("服务器异常，获取检测项目失败");
                        }
                    }
                } else {
                    ToastUtils.show("服务器异常，获取检测项目失败");
                }
            }
        });
    }

    private void initCheckListResult(List<CoordinationRecordTypeBean.RowsDTO> rowsDTOList) {
        // Clearing first means a later response replaces the rows instead of adding to them. A
        // null or empty list leaves the container empty.
        checkListViewGroup.removeAllViews();
        if (rowsDTOList != null && !rowsDTOList.isEmpty()) {
            for (int i = 0; i < rowsDTOList.size(); i++) {
                CoordinationRecordTypeBean.RowsDTO rowsDTO = rowsDTOList.get(i);

                CheckItemView checkItemView = new CheckItemView(this);
                checkItemView.setLabelTxt(rowsDTO.typeName);
                checkItemView.setShowArrowRightIv(true);
                checkItemView.setShowArrowStateTxt(false);
                // The lambda captures this iteration's rowsDTO, so each row opens the edit screen
                // for its own type, with the activity as the starting context.
                checkItemView.setOnClickListener(v -> {
                    XietiaoEditActivity.toXietiaoEditActivity(this, rowsDTO);
                });
                checkListViewGroup.addView(checkItemView);
            }
        }
    }
}
