package com.ky.gaocheng.activity.xietiao;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.ky.gaocheng.R;
import com.ky.gaocheng.base.BaseActivity;
import com.ky.gaocheng.model.XietiaoListBean;
import com.ky.gaocheng.utils.http.AsyncHttpUtils;
import com.ky.gaocheng.utils.http.BusinessHttpReqUtils;
import com.ky.gaocheng.utils.https.TextHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import cz.msebera.android.httpclient.Header;

/**
 * 协调记录列表（分页）；右上角“新增”打开上传协调记录
 */
public class XietiaoListActivity extends BaseActivity {
    private static final int PAGE_SIZE = 10;
    private SmartRefreshLayout refreshLayout;
    private BaseQuickAdapter<XietiaoListBean.RowsDTO, BaseViewHolder> adapter;
    private int pageNum = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fuwu_paidan;
    }

    @Override
    protected void initView() {
        findView(R.id.back_iv, v -> finish());
        findTextView(R.id.page_title_tv, "协调记录");
        findTextView(R.id.name_right, "新增", v -> toActivity(new Intent(this, XietiaoActivity.class)));
        refreshLayout = findView(R.id.refresh_layout);
        RecyclerView recyclerView = findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<XietiaoListBean.RowsDTO, BaseViewHolder>(R.layout.item_fuwu_order, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, XietiaoListBean.RowsDTO item) {
                helper.setText(R.id.tv_name, item.hiddenDanger);
                helper.setText(R.id.tv_status, item.typeName);
                helper.setText(R.id.tv_address, item.detailedAddress + "\n处理结果：" + item.processingResults);
                helper.setText(R.id.tv_time, item.dateTime);
            }
        };
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(r -> getList(1));
        refreshLayout.setOnLoadMoreListener(r -> getList(pageNum + 1));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        getList(1); // 新增返回后刷新
    }

    private void getList(int page) {
        RequestParams params = new RequestParams();
        params.put("pageNum", page + "");
        params.put("pageSize", PAGE_SIZE + "");
        AsyncHttpUtils.getInstance().get(BusinessHttpReqUtils.COORDINATIONRECORD_LIST, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                ToastUtils.show("接口异常，请重试");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                XietiaoListBean bean = BusinessHttpReqUtils.getInstance().parseJsonObj(responseString, XietiaoListBean.class);
                if (bean != null && bean.code == 200) {
                    pageNum = page;
                    if (page == 1) {
                        adapter.setList(bean.rows);
                    } else if (bean.rows != null) {
                        adapter.addData(bean.rows);
                    }
                    refreshLayout.setEnableLoadMore(adapter.getData().size() < bean.total);
                } else if (bean != null && (bean.code == 401 || bean.code == 502)) {
                    BusinessHttpReqUtils.getInstance().autoPwdLogin(mCurActivity);
                } else {
                    ToastUtils.show(bean == null ? "接口异常，请重试" : bean.msg);
                }
            }
        });
    }
}
