/*
 * Shows one review state's user information change records as a paged list and loads it 15 rows at
 * a time from the records endpoint, with the review state taken from the fragment arguments.
 * `initView` reads the arguments and wires the list, pull-to-refresh, load-more and the
 * back-to-top button. `initData` and `onActivityResult` then drive `requestListData`.
 * `mCurPageIndex`, `mCurListCnt` and `mIsReqListData` are shared between the listeners and the
 * HTTP callbacks. `mIsReqListData` keeps refresh and load-more from starting while a request is
 * still running.
 */
package com.ky.gaocheng.activity.weibao.changeinformation;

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
import com.ky.gaocheng.model.weibao.changeuser.ChangeUserInformationListBean;
import com.ky.gaocheng.model.weibao.changeuser.ChangeUserInformationListInfoBean;
import com.ky.gaocheng.ui.RecycleViewDivider;
import com.ky.gaocheng.utils.ScreenUtils;
import com.ky.gaocheng.utils.ZyUtils;
import com.ky.gaocheng.utils.http.AsyncHttpUtils;
import com.ky.gaocheng.utils.http.BusinessHttpReqUtils;
import com.ky.gaocheng.utils.https.TextHttpResponseHandler;
import com.ky.gaocheng.utils.log.ObjectUtil;
import com.loopj.android.http.RequestParams;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

/**
 * 用户信息变更记录列表
 */
public class ChangeUserInfomationJiluFragment extends BaseFragment {

    /**
     * Page title from the "name" argument; it is stored but not read again here.
     */
    private String name;

    /**
     * Value of the "id" argument; it is sent as `reviewState` on every list request.
     */
    private String tagId;

    /**
     * Back-to-top button, shown only during load-more once at least two pages are on screen.
     */
    private ImageView mToTopIv;

    private RecyclerView recyclerView;

    private RefreshLayout refreshLayout;

    private ChangeUserInformationListAdapter mAdapter;

    /**
     * Page to request next. It is reset to 1 by refresh and by `onActivityResult`, and it only
     * goes up after a successful page that leaves more rows to fetch.
     */
    private int mCurPageIndex = 1; //当前获取的页码
    /**
     * Running count of rows shown, compared against the server's `total` to decide whether more
     * pages exist.
     */
    private int mCurListCnt;    //当前列表的条目数

    /**
     * 是否正在请求数据
     */
    private boolean mIsReqListData = false;

    //当前加载的数据
    private ChangeUserInformationListBean mChangeUserInformationListBean;

    @Override
    protected int layoutId() {
        return R.layout.layout_fuwujilu_fragment;
    }

    @Override
    protected void initView(View convertView) {
        // The arguments must be set before this runs, as `ChangeUserInfomationPagerAdapter` does;
        // a missing bundle would throw here.
        Bundle bundle = getArguments();
        name = bundle.getString("name");
        tagId = bundle.getString("id");
        // The click scrolls back to the first row and hides the button again until load-more shows
        // it.
        mToTopIv = (ImageView) findView(R.id.to_top_iv, view -> {
            recyclerView.smoothScrollToPosition(0);
            mToTopIv.setVisibility(View.GONE);
        });

        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Adds a 10dp gap in the gray_light color between items.
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, ScreenUtils.dp2px(10.0f), ContextCompat.getColor(mContext, R.color.gray_light)));
        //建立适配器和数据源关联
        mAdapter = new ChangeUserInformationListAdapter(R.layout.item_shebei_hecha_genghuan_adapter, new ArrayList<>(), "1");
        // Opens the detail screen in "记录" mode with the tapped bean; request code 1000 is the one
        // `onActivityResult` checks to reload.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ChangeUserInformationListInfoBean bean = mAdapter.getItem(position);
            Intent intent = new Intent(getContext(), ChangeUserInformationActivity.class);
            intent.putExtra("type", "记录");
            intent.putExtra("data", bean);
            startActivityForResult(intent, 1000);


        });
        //给这个列表关联这个适配器
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        //刷新控件
        refreshLayout = (RefreshLayout) findView(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        // Pull-to-refresh restarts from page 1; it is ignored while a request is still in flight.
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            if (mIsReqListData) {
                return;
            }

            mCurPageIndex = 1;
            requestListData();
        });
        refreshLayout.setOnLoadMoreListener(refreshlayout -> {
            if (mIsReqListData) {
                return;
            }
            // The button is visible only when `mCurPageIndex` > 2. After page 1 the index is 2, so
            // it stays hidden; after page 2 the index is 3, so the third load-more shows it.
            mToTopIv.setVisibility(mCurPageIndex > 2 ? View.VISIBLE : View.GONE);
            requestListData();
        });
    }

    @Override
    protected void initData() {
        // The first load always starts at page 1.
        mCurPageIndex = 1;
        requestListData();
    }

    private void requestListData() {
        // When offline, both indicators are stopped so the spinner does not hang; no request
        // starts and the flag stays unset.
        if (!ZyUtils.getInstance().isNetConnected()) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            return;
        }

        // Set before sending and cleared at the end of both callbacks.
        mIsReqListData = true;
        RequestParams httpParams = new RequestParams();
        httpParams.put("pageNum", mCurPageIndex);
        // Page size is fixed at 15; the end of the list is detected from `total`, not from a short
        // page.
        httpParams.put("pageSize", 15);
        httpParams.put("reviewState", tagId);
        Log.e("tagId: ", tagId);

        ZyUtils.getInstance().insertLog("requestListData", "req mCurPageIndex = " + mCurPageIndex + ", httpParams = " + ObjectUtil.objectToString(httpParams));
        AsyncHttpUtils.getInstance().get(BusinessHttpReqUtils.QUERYUSERINFOCHANGERECORDS, httpParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
                ZyUtils.getInstance().insertLog("requestListData", "onFailure statusCode = " + statusCode + ", errorResponse = " + errorResponse + ", throwable = " + throwable.getMessage());
                ToastUtils.show("获取列表数据失败：" + throwable.getMessage());
                // On failure, page index 1 means a refresh or first load, so the refresh indicator
                // is finished; otherwise the load-more indicator is.
                if (mCurPageIndex == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                mIsReqListData = false;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rspJson) {
                Log.d("appdev", "requestListData onSuccess rsp = " + rspJson);
                // A null parse result is handled further down with a generic failure toast.
                mChangeUserInformationListBean = BusinessHttpReqUtils.getInstance().parseJsonObj(rspJson, ChangeUserInformationListBean.class);
                if (null != mChangeUserInformationListBean) {
                    if (mChangeUserInformationListBean.code == 200) {
                        //请求列表数据成功
                        int curPageDataCnt = mChangeUserInformationListBean.rows == null ? 0 : mChangeUserInformationListBean.rows.size();
                        ZyUtils.getInstance().insertLog("requestListData", "onSuccess mCurPageIndex = " + mCurPageIndex + ", curPageDataCnt = " + curPageDataCnt);
                        // Page 1 replaces the list; later pages append.
                        if (mCurPageIndex == 1) {
                            mAdapter.setList(curPageDataCnt == 0 ? new ArrayList<ChangeUserInformationListInfoBean>() : mChangeUserInformationListBean.rows);
                            mCurListCnt = curPageDataCnt;
                            // Example: `total` 20 and page 1 returns 15 rows; 15 < 20, so refresh
                            // finishes and the index becomes 2. If page 2 then returns 5 rows, the
                            // count reaches 20 ≥ 20 and load-more is closed.
                            if (mCurListCnt == 0 || mCurListCnt >= mChangeUserInformationListBean.total) {
                                refreshLayout.finishRefreshWithNoMoreData();
                                if (mCurListCnt == 0) {
                                    //显示空视图
                                    showEmptyView();
                                }
                            } else {
                                refreshLayout.finishRefresh();
                                mCurPageIndex += 1;
                            }
                        } else {
                            // Rows are appended only when the page has any.
                            if (curPageDataCnt > 0) {
                                mAdapter.addData(mChangeUserInformationListBean.rows);
                            }
                            mCurListCnt += curPageDataCnt;
                            // An empty later page also ends paging, even if the count is still
                            // below `total`.
                            if (curPageDataCnt == 0 || mCurListCnt >= mChangeUserInformationListBean.total) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                                ZyUtils.getInstance().insertLog("requestListData", "没有更多数据");
                            } else {
                                refreshLayout.finishLoadMore();
                                mCurPageIndex += 1;
                                ZyUtils.getInstance().insertLog("requestListData", "有更多数据");
                            }
                        }
                    } else if (mChangeUserInformationListBean.code == 401 || mChangeUserInformationListBean.code == 502) {
                        // Status codes 401 and 502 trigger an automatic password login; the
                        // indicator is stopped by the block below.
                        BusinessHttpReqUtils.getInstance().autoPwdLogin(mContext);
                    } else {
                        ToastUtils.show("获取列表数据失败: " + mChangeUserInformationListBean.msg);
                    }
                } else {
                    ToastUtils.show("获取列表数据失败");
                }
                // The code 200 branches already finished their indicator, so only a null result or
                // a non-200 code finishes it here, using the same page-1 rule as `onFailure`.
                if (null == mChangeUserInformationListBean || mChangeUserInformationListBean.code != 200) {
                    if (mCurPageIndex == 1) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                }

                mIsReqListData = false;
            }
        });
    }

    /**
     * Clears the adapter's data in place and shows the empty-data layout instead of rows.
     */
    private void showEmptyView() {
        mAdapter.getData().clear();
        mAdapter.setEmptyView(R.layout.layout_empty_data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the detail screen returns OK, the list reloads from page 1.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            mCurPageIndex = 1;
            Log.e("onActivityResult: ", "刷新");
            requestListData();
        }
    }
}
