/*
 * Shows the device replacement records as a pull-to-refresh list. initView builds the
 * RecyclerView, the adapter and the refresh layout, then starts an automatic refresh. The refresh
 * and load-more listeners either reset mCurPageIndex or keep it, then call reqQueryLogData. That
 * method fetches the records and, on page 1, replaces the list; on later pages it appends to it.
 * mIsReqListData is set before each request and cleared in every callback, so a second request
 * made while one is running is dropped. Tapping a row opens SelectDevicesInfoActivity with that
 * row's deviceId.
 */
package com.ky.gaocheng.activity.equipmentInstallation.shebeichange;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.ky.gaocheng.R;
import com.ky.gaocheng.activity.my.shebei.SelectDevicesInfoActivity;
import com.ky.gaocheng.base.BaseActivity;
import com.ky.gaocheng.model.shebei.QueryDeviceReplacementRecordsBean;
import com.ky.gaocheng.ui.RecycleViewDivider;
import com.ky.gaocheng.utils.ScreenUtils;
import com.ky.gaocheng.utils.ZyUtils;
import com.ky.gaocheng.utils.http.AsyncHttpUtils;
import com.ky.gaocheng.utils.http.BusinessHttpReqUtils;
import com.ky.gaocheng.utils.https.TextHttpResponseHandler;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class ShebeiCheckGenghuanListActivity extends BaseActivity{
    private RefreshLayout refreshLayout;
    private ShebeiCheckGenghuanListAdapter adapter;
    /**
     * Holds the most recently parsed response; every success callback overwrites it, including
     * responses that carry an error code.
     */
    private QueryDeviceReplacementRecordsBean resp;
    private boolean mIsReqListData = false;	//是否正在请求列表数据
    private int mCurPageIndex = 1;		//当前请求的列表数据页码
    private int mCurListCnt;			//当前已获取的列表数量
    private ImageView mToTopIv;
    private String deviceId;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_rec;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        findTextView(R.id.page_title_tv, "设备更换记录");
        findView(R.id.back_iv, v->{
            finish();
        });
        RecyclerView recyclerView = findView(R.id.recyclerView);
        LinearLayoutManager layoutManager =new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        //增加分割线
        recyclerView.addItemDecoration(new RecycleViewDivider(
                mCurActivity, LinearLayoutManager.VERTICAL, ScreenUtils.dp2px(3), ContextCompat.getColor(this,R.color.gray_light)));
        // The adapter starts on an empty list and shows the empty layout until the first response
        // fills it.
        adapter = new ShebeiCheckGenghuanListAdapter(R.layout.item_shebei_hecha_genghuan_adapter,new ArrayList<>());
        adapter.setEmptyView(R.layout.layout_empty_data);
        // The row is read from the adapter at click time, so after a refresh the listener sees the
        // replaced data.
        adapter.setOnItemClickListener((adapter1,view2, position)-> {
            QueryDeviceReplacementRecordsBean.RowsDTO value=adapter.getItem(position) ;
            Intent intent = new Intent(getCurActivity(), SelectDevicesInfoActivity.class);
            intent.putExtra("deviceId", value.deviceId);
            startActivity(intent);
        });
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        refreshLayout = findView(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // No other code in this class starts the first request; initData is empty, so the first
        // load depends on this automatic refresh reaching the refresh listener.
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(refreshLayout->{
            if(mIsReqListData){
                return;
            }
            // Resetting to page 1 makes the success handler replace the list and recount
            // mCurListCnt instead of appending.
            mCurPageIndex = 1;
            reqQueryLogData();
        });
        // Load more is switched off, so the listener registered next stays idle unless load more
        // is enabled again.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(refreshLayout->{
            if(mIsReqListData){
                return;
            }
            // The back-to-top button appears once mCurPageIndex is above 2; for example, at 3 it
            // becomes visible. mToTopIv is only assigned at the end of initView, and the listener
            // reads the field when it runs.
            if (mCurPageIndex > 2) {
                mToTopIv.setVisibility(View.VISIBLE);
            } else {
                mToTopIv.setVisibility(View.GONE);
            }
            reqQueryLogData();
        });
        // Scrolling back to the first item also hides the button until the load-more check shows
        // it again.
        mToTopIv = findView(R.id.to_top_iv, v->{
            recyclerView.smoothScrollToPosition(0);
            mToTopIv.setVisibility(View.GONE);
        });
    }
    /**
     * Every request uses the same URL with no page parameter; mCurPageIndex only decides whether
     * the response replaces the list or extends it. This guard repeats the listeners' check, so a
     * direct call made during a request is ignored as well.
     */
    private void reqQueryLogData() {
        if(mIsReqListData){
            return;
        }
        mIsReqListData = true;
        AsyncHttpUtils.getInstance().get(BusinessHttpReqUtils.QUERYDEVICEREPLACEMENTRECORDS, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.d("lhm","getProduct onFailure responseString = "+responseString);
                // A failure ends the refresh in the no-more-data state whichever page was
                // requested, and clears the busy flag so the next pull can retry.
                refreshLayout.finishRefreshWithNoMoreData();
                mIsReqListData = false;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.d("lhm","getProduct onSuccess responseString = "+responseString);
                resp = BusinessHttpReqUtils.getInstance().parseJsonObj(responseString, QueryDeviceReplacementRecordsBean.class);
                if (resp != null && resp.code == 200) {
                    // A missing rows array counts as zero records.
                    int count = (resp.rows == null) ? 0 : resp.rows.size();
                    if (mCurPageIndex == 1) {		//刷新
                        adapter.setList(count==0 ? new ArrayList<>() : resp.rows);
                        mCurListCnt = count;
                        // Example: with a total of 25 and 10 rows returned, more data remains, so
                        // mCurPageIndex moves to 2. A response holding all 25 rows, or 0 rows,
                        // ends with no more data.
                        if (mCurListCnt!=0&&mCurListCnt < resp.total) {		//还有更多数据
                            refreshLayout.finishRefresh();
                            mCurPageIndex++;
                        } else {		//没有更多数据了
                            refreshLayout.finishRefreshWithNoMoreData();
                            if (mCurListCnt == 0) {		//无数据
                                showEmptyView();
                            }
                        }

                    } else {		//加载更多
                        if (count > 0) {
                            adapter.addData(resp.rows);
                        }
                        // Continuing the example: a second page of 10 makes mCurListCnt 20, still
                        // below 25, so the page moves to 3. A third page of 5 reaches 25 and
                        // stops. An empty page also stops loading even when the total has not been
                        // reached.
                        mCurListCnt += count;
                        if (count == 0||mCurListCnt >= resp.total) {		//没有更多数据了
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            ZyUtils.getInstance().insertLog("requestIndoorMendListData", "没有更多数据");
                        } else {		//有更多数据
                            refreshLayout.finishLoadMore();
                            mCurPageIndex++;
                            ZyUtils.getInstance().insertLog("requestIndoorMendListData", "有更多数据");
                        }
                    }
                } else if (resp != null && (resp.code == 401||resp.code == 502)) {		//自动重新登录
                    refreshLayout.finishRefresh();
                    BusinessHttpReqUtils.getInstance().autoPwdLogin(getCurActivity());
                }else {
                    refreshLayout.finishRefresh();
                    // Any other code, or a body that cannot be parsed, shows a toast that includes
                    // the server message when a response object exists.
                    ToastUtils.show(resp != null ? "获取列表数据失败: "+resp.msg : "获取列表数据失败");
                }
                // Cleared on every success path, so the next refresh or load more is accepted.
                mIsReqListData = false;
            }
        });
    }
    /**
     * Clears the adapter's backing list directly and sets the empty layout again, then notifies
     * the adapter so the empty view is drawn.
     */
    private void showEmptyView() {
        adapter.getData().clear();
        adapter.setEmptyView(R.layout.layout_empty_data);
        adapter.notifyDataSetChanged();
    }
}
