/*
 * Lists the staff member's alarm work orders 15 per page, with pull-to-refresh and load-more, and
 * opens BaojingInfoActivity for a tapped row. requestListData is the only loader. mCurPageIndex
 * picks the page to fetch, mCurListCnt counts the rows loaded against the server's total, and
 * mIsReqListData makes gestures ignored while a request is running. Page 1 replaces the list and
 * later pages are appended. RESULT_OK from the detail page reloads from page 1.
 */
package com.ky.gaocheng.activity.baojingyuangong;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.ky.gaocheng.R;
import com.ky.gaocheng.base.BaseActivity;
import com.ky.gaocheng.model.QueryAlarmWorkOrdersBean;
import com.ky.gaocheng.utils.ZyUtils;
import com.ky.gaocheng.utils.http.AsyncHttpUtils;
import com.ky.gaocheng.utils.http.BusinessHttpReqUtils;
import com.ky.gaocheng.utils.https.TextHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;

import cz.msebera.android.httpclient.Header;

/**
 * 报警处理：员工的报警工单列表（分页），点一行进入工单详情处理
 */
public class BaojingYuangongActivity extends BaseActivity {
    /**
     * Request code for the detail page; only an OK result carrying this code triggers a reload.
     */
    private static final int REQUEST_INFO = 100;
    private BaojingYuangongAdapter mAdapter;
    private RefreshLayout refreshLayout;
    /**
     * The next page to request; it moves forward only after a page that leaves more rows to load.
     */
    private int mCurPageIndex = 1;
    /**
     * Rows shown so far, compared with bean.total to decide when load-more should stop.
     */
    private int mCurListCnt = 0;
    /**
     * True while a request is running; refresh and load-more gestures are ignored during that
     * time.
     */
    private boolean mIsReqListData = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_baojing_yuangong;
    }

    @Override
    protected void initView() {
        findView(R.id.back_iv, v -> finish());
        findTextView(R.id.page_title_tv, "报警处理");
        RecyclerView recyclerView = findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaojingYuangongAdapter(R.layout.item_baojing_yuangong, new ArrayList<>());
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(this, BaojingInfoActivity.class);
            // The whole row object is passed to the detail page as the "rowsDTO" extra.
            intent.putExtra("rowsDTO", mAdapter.getItem(position));
            toActivity(intent, REQUEST_INFO);
        });
        recyclerView.setAdapter(mAdapter);
        refreshLayout = findView(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(layout -> {
            if (!mIsReqListData) {
                // Refresh restarts at page 1, while load-more keeps the index, which already
                // points at the next page.
                mCurPageIndex = 1;
                requestListData();
            }
        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            if (!mIsReqListData) {
                requestListData();
            }
        });
    }

    @Override
    protected void initData() {
        mCurPageIndex = 1;
        requestListData();
    }

    private void requestListData() {
        mIsReqListData = true;
        RequestParams httpParams = new RequestParams();
        httpParams.put("pageNum", mCurPageIndex);
        httpParams.put("pageSize", 15);
        AsyncHttpUtils.getInstance().get(BusinessHttpReqUtils.QUERYALARMWORKORDERS, httpParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.show("获取列表数据失败：" + throwable.getMessage());
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                mIsReqListData = false;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                ZyUtils.getInstance().insertLog("queryAlarmWorkOrders", responseString);
                // Cleared before parsing so that every success branch below leaves new requests
                // allowed.
                mIsReqListData = false;
                QueryAlarmWorkOrdersBean bean = BusinessHttpReqUtils.getInstance().parseJsonObj(responseString, QueryAlarmWorkOrdersBean.class);
                if (bean == null) {
                    ToastUtils.show("获取列表数据失败");
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                } else if (bean.code == 200) {
                    // A null rows list counts as an empty page.
                    int cnt = bean.rows == null ? 0 : bean.rows.size();
                    if (mCurPageIndex == 1) {
                        // On page 1 an empty result shows the empty-data layout in place of the
                        // list.
                        mAdapter.setList(cnt == 0 ? new ArrayList<>() : bean.rows);
                        mCurListCnt = cnt;
                        if (cnt == 0) {
                            mAdapter.setEmptyView(R.layout.layout_empty_data);
                        }
                    } else if (cnt > 0) {
                        mAdapter.addData(bean.rows);
                        mCurListCnt += cnt;
                    }
                    // Paging stops on an empty page or once the loaded rows reach total. For
                    // example, with total 32, the pages bring 15, 30 and then 32 rows, the index
                    // goes 1, 2, 3, and load-more ends after page 3.
                    if (cnt == 0 || mCurListCnt >= bean.total) {
                        refreshLayout.finishRefreshWithNoMoreData();
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        mCurPageIndex += 1;
                    }
                } else if (bean.code == 401 || bean.code == 502) {
                    // Codes 401 and 502 are handed to autoPwdLogin instead of being shown as an
                    // error.
                    BusinessHttpReqUtils.getInstance().autoPwdLogin(mCurActivity);
                } else {
                    ToastUtils.show("获取列表数据失败: " + bean.msg);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as backing out of the detail page, leaves the list unchanged.
        if (requestCode == REQUEST_INFO && resultCode == Activity.RESULT_OK) {
            //工单已处理，刷新
            mCurPageIndex = 1;
            requestListData();
        }
    }
}
