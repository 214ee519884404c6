/*
 * Shows the QR replacement records as a paged list of 15 rows per request. Pull-to-refresh goes
 * back to page 1 and replaces the list, while load-more fetches the current page index and appends
 * it. mCurPageIndex, mCurListCnt and mIsReqListData are shared between the listeners and the HTTP
 * callbacks. The page index advances only after a successful page that leaves rows still unloaded,
 * and an empty first page swaps in an empty-data layout.
 */
package com.ky.gaocheng.activity.equipmentInstallation.zhusumachange;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.ky.gaocheng.BaseApplication;
import com.ky.gaocheng.R;
import com.ky.gaocheng.base.BaseActivity;
import com.ky.gaocheng.model.QueryTheListOfReplacementQRCodesBean;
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

public class ZhuisumahangeListActivity extends BaseActivity {
    /**
     * Page sent with the next request; 1 means the request replaces the list instead of appending.
     */
    private int mCurPageIndex = 1;  //当前页索引
    private RecyclerView recyclerView;
    private ZhuisumaChangeListAdapter zhuisumaChangeListAdapter;
    private RefreshLayout refreshLayout;
    /**
     * Rows loaded so far, compared with bean.total to decide whether more pages exist.
     */
    private int mCurListCnt;// 当前列表数量
    /**
     * Set while a request is in flight so refresh and load-more return early. Both callbacks clear
     * it; it is never set when getdata skips the request.
     */
    private boolean mIsReqListData = false;   // 是否正在请求列表数据

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rec_submit_no;
    }

    @Override
    protected void initView() {
        findTextView(R.id.page_title_tv, "记录");
        findView(R.id.back_iv, (v) -> {
            finish();
        });
        recyclerView = findView(R.id.recyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        zhuisumaChangeListAdapter = new ZhuisumaChangeListAdapter(this,R.layout.zhuisuma_cheng_item, new ArrayList<>());
        recyclerView.setAdapter(zhuisumaChangeListAdapter);
        zhuisumaChangeListAdapter.notifyDataSetChanged();

        refreshLayout = findView(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getCurActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getCurActivity()));
        refreshLayout.autoRefresh();

        refreshLayout.setOnRefreshListener(refreshlayout -> {
            if (mIsReqListData) {
                return;
            }
            // Resetting to page 1 makes the success path replace the list and recount from zero.
            mCurPageIndex = 1;
            getdata();
        });
        refreshLayout.setOnLoadMoreListener(refreshlayout -> {
            if (mIsReqListData) {
                return;
            }
            // Uses the index already advanced by the last successful page.
            getdata();
        });
    }

    @Override
    protected void initData() {
        getdata();
    }

    private void getdata() {
        // Requests only when logged in and online; otherwise both finish calls stop whichever
        // spinner is running.
        if (BaseApplication.getLoginUserInfo() != null && ZyUtils.getInstance().isNetConnected()) {
            mIsReqListData = true;
            RequestParams params = new RequestParams();
            params.put("pageNum", mCurPageIndex);
            params.put("pageSize", 15);
            AsyncHttpUtils.getInstance().get(
                    BusinessHttpReqUtils.QUERYTHELISTOFREPLACEMENTQRCODES,
                    params, new TextHttpResponseHandler() {
                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            Log.d("lhm", "getProduct onFailure responseString = " + responseString);
                            // The page index is unchanged on failure, so the next attempt asks for
                            // the same page.
                            if (mCurPageIndex == 1) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                            mIsReqListData = false;
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String responseString) {
                            Log.d("lhm", "getProduct onSuccess responseString = " + responseString);
                            QueryTheListOfReplacementQRCodesBean bean = BusinessHttpReqUtils.getInstance().parseJsonObj(responseString, QueryTheListOfReplacementQRCodesBean.class);
                            if (bean != null && bean.code == 200) {
                                // A null rows field counts as zero rows.
                                int count = bean.rows == null ? 0 : bean.rows.size();
                                Log.e("mShebeiItemAdapter: ", "" + count);
                                if (mCurPageIndex == 1) {
                                    zhuisumaChangeListAdapter.setList(count == 0 ? new ArrayList<>() : bean.rows);
                                    mCurListCnt = count;
                                    // Example with total 40: page 1 returns 15 (15 < 40, index
                                    // goes to 2), page 2 adds 15 (30), and page 3 adds 10 (40 >=
                                    // 40), so no more data is shown.
                                    if ((mCurListCnt == 0) || (mCurListCnt >= bean.total)) {
                                        refreshLayout.finishRefreshWithNoMoreData();
                                        if (mCurListCnt == 0) {
                                            showEmptyView();
                                        }
                                    } else {
                                        refreshLayout.finishRefresh();
                                        mCurPageIndex++;
                                    }
                                } else {
                                    if (count > 0) {
                                        zhuisumaChangeListAdapter.addData(bean.rows);
                                    }
                                    mCurListCnt += count;
                                    // An empty page also ends loading, even if the running count
                                    // is still below total.
                                    if ((count == 0) || (mCurListCnt >= bean.total)) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                        ZyUtils.getInstance().insertLog("requestListData", "没有更多数据");
                                    } else {
                                        refreshLayout.finishLoadMore();
                                        mCurPageIndex++;
                                        ZyUtils.getInstance().insertLog("requestListData", "有更多数据");
                                    }
                                }
                            } else if (bean != null && (bean.code == 401 || bean.code == 502)) {
                                // The spinners are stopped in this branch only when the stored
                                // login is valid.
                                if (BaseApplication.isValidLogin()) {
                                    BusinessHttpReqUtils.getInstance().autoPwdLogin(mCurActivity);
                                    refreshLayout.finishRefresh();
                                    refreshLayout.finishLoadMore();
                                }
                            } else {
                                // Any other code, or a body that cannot be parsed, stops the
                                // spinner for the current mode and shows the server msg or a
                                // fallback text.
                                if (mCurPageIndex == 1) {
                                    refreshLayout.finishRefresh();
                                } else {
                                    refreshLayout.finishLoadMore();
                                }
                                ToastUtils.show(bean != null ? bean.msg : "获取列表数据失败");
                            }
                            // Cleared after every success branch so the next refresh or load-more
                            // can run.
                            mIsReqListData = false;
                        }
                    });
        } else {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Clears the adapter's backing data, installs the inflated empty layout as the empty view,
     * then redraws the list.
     */
    private void showEmptyView() {
        zhuisumaChangeListAdapter.getData().clear();
        View empty = LayoutInflater.from(this.getCurActivity()).inflate(R.layout.layout_empty_data, null, false);
        zhuisumaChangeListAdapter.setEmptyView(empty);
        zhuisumaChangeListAdapter.notifyDataSetChanged();
    }
}
