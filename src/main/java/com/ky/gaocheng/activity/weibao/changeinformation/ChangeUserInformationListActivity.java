/*
 * Looks up users by a typed or scanned number and lists the matches. Tapping a match opens
 * `ChangeUserInformationActivity` in "查询" mode, and a successful return re-runs the same query.
 * The query button and the scan result both go through `getinfor`, which replaces the list with
 * the response's `data`. Another button opens `ChangeUserInformationJiLuActivity`, the screen with
 * the record tabs.
 */
package com.ky.gaocheng.activity.weibao.changeinformation;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.ky.gaocheng.R;
import com.ky.gaocheng.base.BaseActivity;
import com.ky.gaocheng.model.ZiXingBean;
import com.ky.gaocheng.model.weibao.changeuser.ChangeUserInformationListBean;
import com.ky.gaocheng.model.weibao.changeuser.ChangeUserInformationListInfoBean;
import com.ky.gaocheng.permission.AndPermissionUtils;
import com.ky.gaocheng.utils.TextUtils;
import com.ky.gaocheng.utils.YincangJianpan;
import com.ky.gaocheng.utils.ZyUtils;
import com.ky.gaocheng.utils.http.AsyncHttpUtils;
import com.ky.gaocheng.utils.http.BusinessHttpReqUtils;
import com.ky.gaocheng.utils.https.TextHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

/**
 * 供用户信息查询
 */
public class ChangeUserInformationListActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private ChangeUserInformationListAdapter mAdapter;

    private int mCurListCnt;    //当前列表的条目数

    private TextView tvSubmit;
    private TextView tvChaxun;


    private ChangeUserInformationListBean userInfoListBean;//用户信息表查询

    /**
     * Passed to the adapter as "0"; the record fragments pass "1" to the same adapter class.
     */
    private String type = "0";

    /**
     * Search input; a refresh after returning from the detail screen re-queries with whatever text
     * it holds at that moment.
     */
    private EditText edNumberid;
    //扫码跳转
    private ZiXingBean ziXingBean;


    @Override
    protected void initView() {
        findView(R.id.back_iv, view -> {
            finish();
        });
        findTextView(R.id.page_title_tv, "查询信息");
        edNumberid = (EditText) findView(R.id.ed_numberid);
        // The scanner opens only after the camera permission callback runs.
        findView(R.id.img_zixing, view -> {
            AndPermissionUtils.getInstance().cameraPermission(this, () -> {
                doScan();
            });
        });
        tvSubmit = (TextView) findView(R.id.tv_submit, view -> {
            //进入记录界面
            Intent intent = new Intent(this, ChangeUserInformationJiLuActivity.class);
            toActivity(intent);
        });
        tvChaxun = (TextView) findView(R.id.tv_chaxun, view -> {
            // A blank input is rejected before any request; the text is trimmed here and again
            // when it is sent.
            if (TextUtils.isNullorEmpty(edNumberid.getText().toString().trim())) {
                ToastUtils.show("请填写想要查询的表号");
                return;
            }
            // Hides the soft keyboard before querying so the results are not covered.
            YincangJianpan.yinchangjianpan(getCurActivity(), findView(R.id.ly));
            getinfor(edNumberid.getText().toString().trim());

        });
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        //建立适配器和数据源关联
        mAdapter = new ChangeUserInformationListAdapter(R.layout.item_shebei_hecha_genghuan_adapter, new ArrayList<>(), type);
        // Request code 1000 is the one `onActivityResult` handles by repeating the query.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ChangeUserInformationListInfoBean bean = mAdapter.getItem(position);
            //用户信息变更接口
            Intent intent = new Intent(this, ChangeUserInformationActivity.class);
            intent.putExtra("type", "查询");
            intent.putExtra("data", bean);
            startActivityForResult(intent, 1000);


        });
        //给这个列表关联这个适配器
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

    }

    /**
     * Request code 200 marks scan results in `onActivityResult`.
     */
    private void doScan() {
        Intent intent = new Intent(this, CaptureActivity.class);
        startActivityForResult(intent, 200);
    }

    @Override
    protected void initData() {

    }

    /**
     * 查询用户信息
     */
    private void getinfor(String phone) {
        // The loading dialog is hidden in both the failure and success callbacks.
        ZyUtils.getInstance().showLoadingDialog(this, "请求中，请稍候");
        RequestParams httpParams = new RequestParams();
        // The search text is appended as a raw query string after `Uri.encode`, so "12 34" is sent
        // as "searchContent=12%2034".
        AsyncHttpUtils.getInstance().getwenhao(BusinessHttpReqUtils.QUERYUSERINFO, "searchContent=" + Uri.encode(phone), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ZyUtils.getInstance().insertLog("createNewCheckLog", "onFailure statusCode = " + statusCode + ", responseString = " + responseString);
                ZyUtils.getInstance().hideLoadingDialog();
                ToastUtils.show(responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                ZyUtils.getInstance().insertLog("createNewCheckLog", "onSuccess statusCode = " + statusCode + ", responseString = " + responseString);
                ZyUtils.getInstance().hideLoadingDialog();
                //解析数据从data中拿
                userInfoListBean = BusinessHttpReqUtils.getInstance().parseJsonObj(responseString, ChangeUserInformationListBean.class);
                // An unparseable response leaves the current list untouched and only shows a
                // toast.
                if (userInfoListBean == null) {
                    ToastUtils.show("获取用户信息失败");
                    return;
                }
                // Results come from `data`, not from `rows` as in the paged records list.
                int curPageDataCnt = userInfoListBean.data == null ? 0 : userInfoListBean.data.size();
                if (userInfoListBean.code == 200) {

                    if (userInfoListBean.data != null && userInfoListBean.data.size() != 0) {

                        // This branch only runs with a non-empty list, so the empty-list choice
                        // and the zero-count check below it never apply here.
                        mAdapter.setList(curPageDataCnt == 0 ? new ArrayList<ChangeUserInformationListInfoBean>() : userInfoListBean.data);
                        mCurListCnt = curPageDataCnt;
                        if (mCurListCnt == 0) {
                            //显示空视图
                            showEmptyView();
                        }
                    } else {
                        // A code 200 response with no matches clears the old results, shows the
                        // empty view and shows the server message.
                        showEmptyView();
                        ToastUtils.show(userInfoListBean.msg);
                    }

                } else if (userInfoListBean.code == 401 || userInfoListBean.code == 502) {
                    // Status codes 401 and 502 trigger an automatic password login instead of
                    // showing results.
                    BusinessHttpReqUtils.getInstance().autoPwdLogin(mCurActivity);
                } else {
                    ToastUtils.show(userInfoListBean.msg);
                }
            }
        });
    }

    /**
     * Clears the adapter's data in place and shows the empty-data layout.
     */
    private void showEmptyView() {
        mAdapter.getData().clear();
        mAdapter.setEmptyView(R.layout.layout_empty_data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_list_user;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the detail screen returns OK, the current input is queried again to refresh the
        // results.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            //刷新
            getinfor(edNumberid.getText().toString().trim());

        } else if (requestCode == 200 && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            //扫码结果：按码查询
            Bundle bundle = data.getExtras();
            // Only a successful scan with a non-empty result fills the input and runs the query;
            // any other scan outcome is ignored.
            if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_SUCCESS && !TextUtils.isNullorEmpty(bundle.getString(CodeUtils.RESULT_STRING))) {
                edNumberid.setText(bundle.getString(CodeUtils.RESULT_STRING));
                getinfor(edNumberid.getText().toString().trim());
            }
        }
    }
}
