/*
 * Lists device replacement records for one review state, fetched 15 at a time from
 * QUERYDEVICEREPLACEMENTRECORDS into a RecyclerView with pull-to-refresh and load-more. The fields
 * mCurPageIndex, mCurListCnt and mIsReqListData are shared by every request path. Refresh resets
 * the page to 1, each successful page that leaves more rows advances it, and the busy flag keeps
 * the refresh and load-more listeners from starting overlapping requests. Tapping a row opens
 * ShebeiCheckInfogenghuanActivity. An OK result from it posts GenghuanEvent, and this fragment's
 * subscriber then reloads from page 1.
 */
package com.ky.gaocheng.activity.equipmentInstallation.shebeichange;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.ky.gaocheng.R;
import com.ky.gaocheng.base.BaseFragment;
import com.ky.gaocheng.event.GenghuanEvent;
import com.ky.gaocheng.model.shebei.QueryDeviceReplacementRecordsBean;
import com.ky.gaocheng.ui.RecycleViewDivider;
import com.ky.gaocheng.utils.ScreenUtils;
import com.ky.gaocheng.utils.ZyUtils;
import com.ky.gaocheng.utils.http.AsyncHttpUtils;
import com.ky.gaocheng.utils.http.BusinessHttpReqUtils;
import com.ky.gaocheng.utils.https.TextHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShebieCheckListFragment extends BaseFragment {
    /**
     * True while a request is in flight; both response callbacks set it back to false.
     */
    private boolean mIsReqListData = false;
    /**
     * Next 1-based page to request; a value of 1 makes the response replace the list instead of
     * appending to it.
     */
    private int mCurPageIndex = 1;
    private RecyclerView recyclerView;
    private ImageView mToTopIv;
    private QueryDeviceReplacementRecordsBean resp;
    private RefreshLayout refreshLayout;
    /**
     * Rows loaded so far across pages, compared with resp.total to decide whether more remain.
     */
    private int mCurListCnt;
    /**
     * Review state taken from the adapter's "id" argument ("1" to "3") and sent as reviewState.
     */
    private String tagId;
    private ShebeiCheckGenghuanListAdapter adapter;
    private String deviceId;
    private String isUpkeepReplace;


    @Override
    protected int layoutId() {
        return R.layout.fragment_rec;
    }

    @Override
    protected void initView(View view) {
        Bundle arguments = getArguments();
         // Requires arguments to be set, as ShebeiCheckListPagerAdapter does for every page it
         // creates.
         tagId = arguments.getString("id");
        isUpkeepReplace = arguments.getString("isUpkeepReplace");
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        mToTopIv = (ImageView) findView(R.id.to_top_iv, v -> {
            recyclerView.smoothScrollToPosition(0);
            mToTopIv.setVisibility(View.GONE);
        });
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);

        recyclerView.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL, ScreenUtils.dp2px(3.0f), ContextCompat.getColor(getContext(), R.color.gray_light)));


        adapter = new ShebeiCheckGenghuanListAdapter(R.layout.item_shebei_hecha_genghuan_adapter, new ArrayList<>());
        adapter.setEmptyView(R.layout.layout_empty_data);
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            QueryDeviceReplacementRecordsBean.RowsDTO item = adapter.getItem(position);
            Intent intent = new Intent(getContext(), ShebeiCheckInfogenghuanActivity.class);
            intent.putExtra("deviceId",item.deviceId);
            intent.putExtra("tagId",tagId);
            intent.putExtra("id",item.id);
            intent.putExtra("isUpkeepReplace",isUpkeepReplace);
            // Request code 100 is the only one onActivityResult reacts to.
            startActivityForResult(intent,100);
        });

        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged(); // 刷新列表
        refreshLayout = (RefreshLayout) findView(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            if (mIsReqListData) return;

            // A pull-to-refresh restarts at page 1, so the response replaces the current rows.
            mCurPageIndex = 1;
            requestListData();
        });
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(refreshlayout -> {
            if (mIsReqListData) return;

            // The back-to-top button appears once page 3 or later is being requested, after two
            // pages have already loaded.
            mToTopIv.setVisibility(mCurPageIndex > 2 ? View.VISIBLE : View.GONE);
            requestListData();
        });
        mToTopIv = (ImageView) findView(R.id.to_top_iv, v -> {
            recyclerView.smoothScrollToPosition(0);
            mToTopIv.setVisibility(View.GONE);
        });
    }

    @Override
    protected void initData() {
        mCurPageIndex = 1;
        requestListData();
    }

    // 请求列表数据
    private void requestListData() {
        // When offline, both indicators stop and nothing else changes: the busy flag stays clear
        // and the list is untouched.
        if (!ZyUtils.getInstance().isNetConnected()) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            return;
        }

        mIsReqListData = true;
        RequestParams requestparams = new RequestParams();
        requestparams.put("pageNum", mCurPageIndex);
        // The page size of 15 sets how many rows each successful call can add to mCurListCnt.
        requestparams.put("pageSize", 15);
        requestparams.put("reviewState", tagId);
        requestparams.put("isUpkeepReplace",isUpkeepReplace);

        AsyncHttpUtils.getInstance().get(BusinessHttpReqUtils.QUERYDEVICEREPLACEMENTRECORDS, requestparams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.d("lhm", "getProduct onFailure responseString = " + responseString);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                mIsReqListData = false;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.d("lhm", "getProduct onSuccess responseString = " + responseString);
                resp = BusinessHttpReqUtils.getInstance().parseJsonObj(responseString, QueryDeviceReplacementRecordsBean.class);
                if (resp != null && resp.code==200) {
                    // A null rows list counts as zero rows.
                    int curPageListCnt = resp.rows == null ? 0 : resp.rows.size();
                    if (mCurPageIndex  == 1) {
                        adapter.setList(curPageListCnt  == 0 ? new ArrayList<QueryDeviceReplacementRecordsBean.RowsDTO>(): resp.rows);
                        mCurListCnt = curPageListCnt ;
                        // Example: total 40 and page 1 returns 15, so 15 < 40 and the index moves
                        // to 2; if total is 10 and 10 rows arrive, no more data is flagged; if 0
                        // rows arrive, the empty view is shown.
                        if (mCurListCnt  != 0 && mCurListCnt < resp.total) { // 还有更多数据
                            refreshLayout.finishRefresh();
                            mCurPageIndex++;
                        } else { // 加载完成，没有更多数据了
                            refreshLayout.finishRefreshWithNoMoreData();

                            // 显示空页面
                            if (mCurListCnt  == 0) {
                                showEmptyView();
                            }
                        }
                    } else {
                        if (curPageListCnt  > 0) {
                            adapter.addData(resp.rows);
                        }
                        // Continuing the example: page 2 adds 15, giving 30 < 40, so the index
                        // moves to 3; page 3 adds 10, giving 40, which is not < 40, so load-more
                        // is closed.
                        mCurListCnt += curPageListCnt ;
                        if (curPageListCnt  != 0 && mCurListCnt < resp.total) { // 还有更多数据
                            refreshLayout.finishLoadMore();
                            mCurPageIndex++;

                            ZyUtils.getInstance().insertLog("requestIndoorMendListData", "有更多数据");
                        } else { // 加载完成，没有更多数据了
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            ZyUtils.getInstance().insertLog("requestIndoorMendListData", "没有更多数据");
                        }
                    }
                } else if (resp != null && (resp.code==401||resp.code==502)) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    BusinessHttpReqUtils.getInstance().autoPwdLogin(getContext());
                } else { // 失败
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    ToastUtils.show(resp != null ? "获取列表数据失败: "+resp.msg : "获取列表数据失败");
                }

                // Cleared after every parsed outcome (success, re-login or error), so the next
                // refresh or load-more is allowed.
                mIsReqListData = false;
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the detail screen triggers the broadcast reload.
        if (requestCode==100&&resultCode==Activity.RESULT_OK){
            EventBus.getDefault().post(new GenghuanEvent());
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTongzhiEvent(GenghuanEvent messageEvent) {
        Log.e("onActivityResult: ","刷新2" );
        // Resetting to page 1 makes the reload replace the list rather than append to it.
        mCurPageIndex = 1;
        requestListData();
    }

    // 显示空视图
    private void showEmptyView() {
        // Clears the rows in place and reapplies the empty layout, so a refresh that returns zero
        // rows shows the empty page.
        adapter.getData().clear();
        adapter.setEmptyView(R.layout.layout_empty_data);
        adapter.notifyDataSetChanged();
    }
}
