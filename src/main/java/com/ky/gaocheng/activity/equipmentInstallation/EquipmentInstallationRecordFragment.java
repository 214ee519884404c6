/*
 * Shows a paged list of binding records for one binding status in an expandable list, with
 * pull-to-refresh, load-more and every group expanded. requestListData is the only loader. The
 * listeners, the event handler and the response callback all share mCurPageIndex and
 * mIsReqListData. Tapping a row either opens an edit or acceptance screen for result, or opens a
 * confirm dialog that voids the record through a second endpoint. A successful void, or a
 * RESULT_OK from a started screen, posts RefreshEquipmentInstallationListEvent, and the handler
 * for that event reloads page 1.
 */
package com.ky.gaocheng.activity.equipmentInstallation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.hjq.toast.ToastUtils;
import com.ky.gaocheng.R;
import com.ky.gaocheng.activityLifecycle.ActivityManagerUtil;
import com.ky.gaocheng.base.BaseFragment;
import com.ky.gaocheng.model.BaseBean;
import com.ky.gaocheng.model.EmployeeQueryUserBindingRecordBean;
import com.ky.gaocheng.model.RefreshEquipmentInstallationListEvent;
import com.ky.gaocheng.ui.dialog.CommonDialog;
import com.ky.gaocheng.utils.ReClickHelper;
import com.ky.gaocheng.utils.ScreenUtils;
import com.ky.gaocheng.utils.ZyUtils;
import com.ky.gaocheng.utils.http.AsyncHttpUtils;
import com.ky.gaocheng.utils.http.BusinessHttpReqUtils;
import com.ky.gaocheng.utils.https.TextHttpResponseHandler;
import com.ky.gaocheng.utils.log.ObjectUtil;
import com.loopj.android.http.RequestParams;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import cz.msebera.android.httpclient.Header;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设备安安装记录
 */
public class EquipmentInstallationRecordFragment extends BaseFragment {
    private EquipmentInstallationRecordAdapter mAdapter;
    /**
     * Page number sent as pageNum. A value of 1 means the next response replaces the list. It is
     * advanced only after a page loads with rows.
     */
    private int mCurPageIndex = 1;
    /**
     * Stops the refresh and load-more listeners from starting a second request. It is set before
     * sending and cleared on failure or on a success that is not stale.
     */
    private boolean mIsReqListData = false; // 是否正在请求列表数据
    private String url = BusinessHttpReqUtils.EMPLOYEEQUERYUSERBINDINGRECORD;
    private String url2 = BusinessHttpReqUtils.EMPLOYEEREPORTSEQUIPMENTMALFUNCTION;
    private EmployeeQueryUserBindingRecordBean employeeQueryUserBindingRecordBean;
    /**
     * Running count of loaded rows, compared with the server total to decide whether another page
     * exists.
     */
    private int mCurListCnt;
    private List<EmployeeQueryUserBindingRecordBean.RowsDTO> rows;
    private List<EmployeeQueryUserBindingRecordBean.RowsDTO> rowsDTOList = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    private ExpandableListView expandablelistview;
    private CommonDialog mFinishDialog;


    private Intent intent;
    /**
     * Value sent as bindingStatus. It is normally the tab position string, with position "4" sent
     * as "999".
     */
    private String tagId;
    /**
     * Inflated at most once and reused by every later empty result.
     */
    private View emptyView;

    @Override
    protected int layoutId() {
        return R.layout.fragment_equipment_installation_record;
    }

    @Override
    protected void initView(View root) {
        // Arguments come from the pager adapter, and "id" must be present because it is
        // dereferenced right away.
        Bundle args = getArguments();
        String id = args.getString("id");
        tagId = id;
        if (id.equals("4")) {
            tagId = "999";
        }
        expandablelistview = (ExpandableListView) findView(R.id.expandablelistview);
        // Removes the default expand arrow from the groups.
        expandablelistview.setGroupIndicator(null);
        refreshLayout = (SmartRefreshLayout) findView(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));

        // Refresh restarts from page 1 but is ignored while a request is still in flight.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            if (mIsReqListData) {
                return;
            }
            mCurPageIndex = 1;
            requestListData();
        });
        // Load-more requests mCurPageIndex, which already points past the last page loaded.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (mIsReqListData) {
                return;
            }
            requestListData();
        });
    }

    @Override
    protected void initData() {
        mCurPageIndex = 1;
        requestListData();
    }


    private void requestListData() {
        // When offline, both spinners are stopped and no request is sent, so mIsReqListData stays
        // unchanged.
        if (!ZyUtils.getInstance().isNetConnected()) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            return;
        }
        mIsReqListData = true;
        // Captures the page this request is for, so onSuccess can detect that a refresh reset the
        // index in the meantime.
        final int pageIndex = mCurPageIndex;
        RequestParams httpParams = new RequestParams();
        httpParams.put("pageNum", mCurPageIndex);
        httpParams.put("pageSize", 15);
        httpParams.put("bindingStatus", tagId);
        ZyUtils.getInstance().insertLog("requestListData", "req mCurPageIndex = " + mCurPageIndex + ", httpParams = " + ObjectUtil.objectToString(httpParams));
        AsyncHttpUtils.getInstance().get(url, httpParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
                ZyUtils.getInstance().hideLoadingDialog();
                ZyUtils.getInstance().insertLog("requestListData", "onFailure statusCode = " + statusCode + ", errorResponse = " + errorResponse + ", throwable = " + throwable.getMessage());
                ToastUtils.show("获取列表数据失败：" + throwable.getMessage());
                // Stops the refresh animation for page 1 and the load-more animation otherwise.
                if (mCurPageIndex == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                mIsReqListData = false;
            }


            @Override
            public void onSuccess(int statusCode, Header[] headers, String rsp) {
                Log.d("appdev", "requestListData onSuccess rsp = " + rsp);
                // Example: a load-more for page 3 is in flight, a refresh sets mCurPageIndex to 1,
                // and page 3 then arrives with pageIndex 3 ≠ 1, so it is dropped.
                if (pageIndex != mCurPageIndex) { // 加载更多未回时列表又刷新了：这是过时的一页，丢掉
                    refreshLayout.finishLoadMore();
                    return;
                }
                employeeQueryUserBindingRecordBean = BusinessHttpReqUtils.getInstance().parseJsonObj(rsp, EmployeeQueryUserBindingRecordBean.class);
                mIsReqListData = false;
                ZyUtils.getInstance().hideLoadingDialog();
                if (employeeQueryUserBindingRecordBean != null) {
                    if (employeeQueryUserBindingRecordBean.code == 200) {
                        int thisCnt;
                        // A missing rows array counts as zero rows.
                        if (employeeQueryUserBindingRecordBean.rows == null) {
                            thisCnt = 0;
                        } else {
                            thisCnt = employeeQueryUserBindingRecordBean.rows.size();
                        }
                        // Page 1 replaces the adapter entirely rather than appending to it.
                        if (mCurPageIndex == 1) {
                            rows = employeeQueryUserBindingRecordBean.rows;
                            if (rows == null || rows.size() == 0) {
                                refreshLayout.finishRefreshWithNoMoreData();
                                // An empty result installs an adapter with no data and shows the
                                // empty view, and finishRefreshWithNoMoreData disables load-more.
                                mAdapter = new EquipmentInstallationRecordAdapter(mContext, null, "", mCurPageIndex);
                                expandablelistview.setAdapter(mAdapter);
                                showEmptyView();
                                mAdapter.notifyDataSetChanged();
                            } else {
                                rowsDTOList = employeeQueryUserBindingRecordBean.rows;
                                // The adapter's group value is taken from the title of the last
                                // row on the page.
                                String groupData = rowsDTOList.get(rowsDTOList.size() - 1).title;
                                mAdapter = new EquipmentInstallationRecordAdapter(mContext, null, groupData, mCurPageIndex);
                                mAdapter.setData(groupData, rowsDTOList);
                                expandablelistview.setAdapter(mAdapter);
                                // All groups are expanded so rows show without a tap.
                                for (int i = 0; i < mAdapter.getGroupCount(); i++) {
                                    expandablelistview.expandGroup(i);
                                }
                                // Example: 15 rows on page 1 give mCurListCnt 15 and move the next
                                // request to page 2.
                                mCurListCnt = thisCnt;
                                refreshLayout.finishRefresh();
                                ++mCurPageIndex;
                            }
                        } else {
                            // New rows are passed with the current count so the adapter can place
                            // them after the rows it already holds.
                            if (thisCnt > 0) {
                                mAdapter.loadMoreData(employeeQueryUserBindingRecordBean.rows, mCurListCnt);
                            }
                            mAdapter.notifyDataSetChanged();
                            for (int i = 0; i < mAdapter.getGroupCount(); i++) expandablelistview.expandGroup(i); // 新加的日期组也展开
                            mCurListCnt += thisCnt;
                            // Example with total 40: pages of 15, 15 and 10 reach 40, which is not
                            // below 40, so load-more is marked finished. An empty page also ends
                            // it.
                            if (thisCnt != 0 && mCurListCnt < employeeQueryUserBindingRecordBean.total) {
                                refreshLayout.finishLoadMore();
                                ++mCurPageIndex;
                                ZyUtils.getInstance().insertLog("requestListData", "有更多数据");
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                                ZyUtils.getInstance().insertLog("requestListData", "没有更多数据");
                            }
                        }
                        // The click callback is attached again after every successful load because
                        // page 1 creates a new adapter.
                        toactivity();
                    } else {
                        if (mCurPageIndex == 1) refreshLayout.finishRefresh(); else refreshLayout.finishLoadMore();
                        // Codes 401 and 502 start the automatic re-login instead of showing the
                        // server message.
                        if (employeeQueryUserBindingRecordBean.code == 401 || employeeQueryUserBindingRecordBean.code == 502) {
                            BusinessHttpReqUtils.getInstance().autoPwdLogin(mContext);
                        } else {
                            ToastUtils.show("获取列表数据失败: " + employeeQueryUserBindingRecordBean.msg);
                        }
                    }
                } else {
                    // Reached when the response body cannot be parsed into the bean.
                    if (mCurPageIndex == 1) refreshLayout.finishRefresh(); else refreshLayout.finishLoadMore();
                    ToastUtils.show("获取列表数据失败");
                }
            }
        });
    }

    /**
     * Routes row clicks by the id of the tapped view. Each path starts its screen with request
     * code 100, which onActivityResult checks.
     */
    private void toactivity() {
        if (mAdapter != null) {
            mAdapter.setInitUrl(new EquipmentInstallationRecordAdapter.InitUrl() {
                @Override
                public void initUrl(View view, EmployeeQueryUserBindingRecordBean.RowsDTO.RowsDTO1 indexData) {
                    switch (view.getId()) {
                        // The edit screen receives the record, its binding status and type "0".
                        case R.id.tv_bainji:
                            intent = new Intent(getContext(), EquipmentInstallationChangeActivity.class);
                            intent.putExtra("data", indexData);
                            intent.putExtra("id", indexData.bindingStatus);
                            intent.putExtra("type", "0");
                            Log.e("onSuccessid: ", tagId);
                            startActivityForResult(intent, 100);
                            break;
                        case R.id.tv_baoxiao:
                            showbaoxiaoDialog(indexData);
                            break;
                        // Any other clicked view opens the acceptance screen with the record and
                        // its status.
                        default:
                            intent = new Intent(getContext(), EquipmentAnjianYanshouActivity.class);
                            intent.putExtra("data", indexData);
                            intent.putExtra("id", indexData.bindingStatus);
                            Log.e("onSuccessid: ", tagId);
                            startActivityForResult(intent, 100);
                            break;
                    }
                }
            });
        }
    }

    private void showbaoxiaoDialog(EmployeeQueryUserBindingRecordBean.RowsDTO.RowsDTO1 indexData) {
        // Does nothing once the host activity is destroyed.
        if (ActivityManagerUtil.getInstance().isActivityDestroy(getActivity())) {
            return;
        }
        // hideEditDialog nulls this field on every dismiss, so each opening builds a new dialog
        // bound to the record that was tapped.
        if (mFinishDialog == null) {
            // The builder callbacks hold the activity only weakly and return early if it is gone
            // or finishing.
            WeakReference<Activity> weakReference = new WeakReference<>(getActivity());
            mFinishDialog = CommonDialog.create(
                            ((FragmentActivity) weakReference.get()).getSupportFragmentManager())
                    .setLayoutRes(R.layout.dialog_baoxiao)
                    .setViewListener((view, cusDialog) -> {
                        if (weakReference == null || weakReference.get() == null || ((FragmentActivity) weakReference.get()).isFinishing()) {
                            return;
                        }
                        TextView tv_no = (TextView) view.findViewById(R.id.tv_no);
                        TextView label_tv = (TextView) view.findViewById(R.id.label_tv);
                        String label = ("是否作废" + indexData.userName + "的绑定记录？");
                        SpannableString ss = new SpannableString(label);
                        // Finds the user name inside the prompt so only that part is coloured red.
                        int start = label.indexOf(indexData.userName);
                        int end = start + indexData.userName.length();
                        ss.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        label_tv.setText(ss);
                        tv_no.setOnClickListener(v -> {
                            hideEditDialog();
                        });
                        TextView tv_yes = view.findViewById(R.id.tv_yes);
                        tv_yes.setOnClickListener(v -> {
                            // ReClickHelper throttles repeated taps so one confirm sends one void
                            // request.
                            if (ReClickHelper.clickEnable()) {
                                getemployeeReportsEquipmentMalfunction(indexData.deviceId);
                            }
                        });
                    })
                    .setDialogAnimationRes(R.style.Center_Zoom_Dialog)
                    .setGravity(Gravity.CENTER)
                    .setOnDismissListener((dialog) -> {
                        // Any dismissal also releases the field so the next tap rebuilds the
                        // dialog.
                        hideEditDialog();
                    })
                    .setDialogWidth(ScreenUtils.dp2px(300))
                    .setDimAmount(0.2f)
                    .setCancelOutside(false)
                    .setKeyBackDismiss(false)
                    .setTag("finish");
        }
        // A second tap while the dialog is already visible does nothing.
        if (mFinishDialog.isShowing()) {
            return;
        }
        mFinishDialog.show();
    }

    /**
     * Voids the binding for one device by passing deviceId as a query string and showing a loading
     * dialog until the reply arrives.
     */
    private void getemployeeReportsEquipmentMalfunction(String deviceId) {
        ZyUtils.getInstance().showLoadingDialog(getActivity(), " 提交中");
        AsyncHttpUtils.getInstance().getwenhao(url2, "deviceId=" + deviceId, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
                ZyUtils.getInstance().hideLoadingDialog();
                ToastUtils.show("接口异常，请重试");
                // The confirm dialog is closed on failure as well as on success.
                hideEditDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                ZyUtils.getInstance().insertLog("getemployeeReportsEquipmentMalfunction", "onSuccess statusCode = " + statusCode + ", responseString = " + responseString);
                ZyUtils.getInstance().hideLoadingDialog();
                hideEditDialog();
                BaseBean baseBean = BusinessHttpReqUtils.getInstance().parseJsonObj(responseString, BaseBean.class);
                if (baseBean != null) {
                    // The server message is shown whatever the code is.
                    ToastUtils.show(baseBean.msg);
                    if (baseBean.code == 200) {
                        // The posted event makes the handler below reload from page 1, which
                        // removes the voided record.
                        EventBus.getDefault().post(new RefreshEquipmentInstallationListEvent());
                    } else if (baseBean.code == 401 || baseBean.code == 502) {
                        BusinessHttpReqUtils.getInstance().autoPwdLogin(getContext());
                    }
                }
            }
        });
    }

    private void showEmptyView() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            if (emptyView == null) { // 只加一次，否则每次空列表都多一个空视图
                // The list is passed for layout parameters only, and the view is then added to the
                // list's parent so it can sit beside the list.
                emptyView = activity.getLayoutInflater().inflate(R.layout.layout_empty_data, expandablelistview, false);
                ((ViewGroup) (expandablelistview.getParent())).addView(emptyView);
            }
            expandablelistview.setEmptyView(emptyView);
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only screens started from row clicks with code 100 that finish with RESULT_OK trigger a
        // reload.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            EventBus.getDefault().post(new RefreshEquipmentInstallationListEvent());
        }
    }

    /**
     * Runs on the main thread. It does not check mIsReqListData, so a pending load-more reply is
     * later dropped by the page check in onSuccess.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEquipmentInstallationListEvent(RefreshEquipmentInstallationListEvent event) {
        Log.e("onActivityResult: ", "刷新2");
        mCurPageIndex = 1;
        requestListData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming only logs and does not reload the list.
        if (mIsReqListData) {
            return;
        }
        Log.e("onActivityResult: ", "刷新1");
    }

    /**
     * dismissAllowingStateLoss lets this run even after the activity saved its state. Nulling the
     * field forces the next opening to rebuild the dialog.
     */
    private void hideEditDialog() {
        if (mFinishDialog != null) {
            mFinishDialog.dismissAllowingStateLoss();
            mFinishDialog = null;
        }
    }

}
