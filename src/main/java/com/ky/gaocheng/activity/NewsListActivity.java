package com.ky.gaocheng.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.ky.gaocheng.R;
import com.ky.gaocheng.activity.web.X5WebActivity;
import com.ky.gaocheng.adapter.NewsAdapter;
import com.ky.gaocheng.base.BaseActivity;
import com.ky.gaocheng.model.NewsListBean;
import com.ky.gaocheng.utils.http.AsyncHttpUtils;
import com.ky.gaocheng.utils.http.BusinessHttpReqUtils;
import com.ky.gaocheng.utils.https.TextHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import cz.msebera.android.httpclient.Header;

/**
 * 新闻资讯列表：newsType 指定的一类资讯（分页），点一条打开详情
 */
public class NewsListActivity extends BaseActivity {
    private static final int PAGE_SIZE = 10;
    private SmartRefreshLayout refreshLayout;
    private NewsAdapter adapter;
    private String newsType;
    private int pageNum = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_list;
    }

    @Override
    protected void initView() {
        newsType = intent.getStringExtra("newsType");
        findView(R.id.back_iv, v -> finish());
        findTextView(R.id.page_title_tv, "新闻资讯");
        refreshLayout = findView(R.id.refresh_layout);
        RecyclerView recyclerView = findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NewsAdapter(this, new ArrayList<>());
        adapter.setOnItemClickListener((a, view, position) ->
                X5WebActivity.toWebActivity(this, adapter.getItem(position).summaryId));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(r -> requestNewsList(1));
        refreshLayout.setOnLoadMoreListener(r -> requestNewsList(pageNum + 1));
    }

    @Override
    protected void initData() {
        requestNewsList(1);
    }

    private void requestNewsList(int page) {
        RequestParams params = new RequestParams();
        params.put("pageNum", page);
        params.put("pageSize", PAGE_SIZE);
        params.put("newsType", newsType);
        AsyncHttpUtils.getInstance().get(BusinessHttpReqUtils.NEWS_LIST, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                ToastUtils.show("获取列表数据失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                NewsListBean bean = BusinessHttpReqUtils.getInstance().parseJsonObj(responseString, NewsListBean.class);
                if (bean != null && bean.code == 200) {
                    pageNum = page;
                    if (page == 1) {
                        adapter.setList(bean.rows);
                    } else if (bean.rows != null) {
                        adapter.addData(bean.rows);
                    }
                    refreshLayout.setEnableLoadMore(adapter.getData().size() < bean.total);
                    if (adapter.getData().isEmpty()) {
                        ToastUtils.show("暂无数据");
                    }
                } else if (bean != null && (bean.code == 401 || bean.code == 502)) {
                    BusinessHttpReqUtils.getInstance().autoPwdLogin(mCurActivity);
                } else {
                    ToastUtils.show("获取列表数据失败: " + (bean == null ? "" : bean.msg));
                }
            }
        });
    }
}
