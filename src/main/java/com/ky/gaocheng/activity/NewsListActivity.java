/*
 * Lists the news items of the type given in the "newsType" extra, page by page through PageLoader.
 * Tapping an item opens its summaryId in X5WebActivity. initView hands the adapter, refresh
 * layout, endpoint and query params to PageLoader, so initData only has to ask for page 1. The
 * listener reads the tapped row back from the adapter by position.
 */
package com.ky.gaocheng.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ky.gaocheng.R;
import com.ky.gaocheng.activity.web.X5WebActivity;
import com.ky.gaocheng.adapter.NewsAdapter;
import com.ky.gaocheng.base.BaseActivity;
import com.ky.gaocheng.model.NewsListBean;
import com.ky.gaocheng.utils.http.BusinessHttpReqUtils;
import com.ky.gaocheng.utils.http.PageLoader;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 新闻资讯列表：newsType 指定的一类资讯（分页），点一条打开详情
 */
public class NewsListActivity extends BaseActivity {
    private NewsAdapter adapter;
    private PageLoader<NewsListBean.Row> loader;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_list;
    }

    @Override
    protected void initView() {
        findView(R.id.back_iv, v -> finish());
        findTextView(R.id.page_title_tv, "新闻资讯");
        RecyclerView recyclerView = findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NewsAdapter(this, new ArrayList<>());
        adapter.setOnItemClickListener((a, view, position) ->
                X5WebActivity.toWebActivity(this, adapter.getItem(position).summaryId));
        recyclerView.setAdapter(adapter);
        RequestParams params = new RequestParams();
        // The caller's type goes unchanged into every page request that PageLoader sends.
        params.put("newsType", intent.getStringExtra("newsType"));
        loader = new PageLoader<>(this, findView(R.id.refresh_layout), adapter, BusinessHttpReqUtils.NEWS_LIST, params,
                NewsListBean.Row.class, "获取列表数据失败", "获取列表数据失败: ", "暂无数据");
    }

    @Override
    protected void initData() {
        loader.load(1);
    }
}
