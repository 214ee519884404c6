/*
 * Drives a paged list. The constructor wires the refresh layout's pull-down to load(1) and its
 * pull-up to load(pageNum + 1). Each load writes the page number and size into the shared params,
 * fetches through AsyncHttpUtils, and parses a rows-plus-total page with Gson. pageNum advances
 * only when a page is accepted, so a failed load-more requests the same page again. Nothing is
 * fetched on construction; the caller starts with load(1) or by triggering a refresh.
 */
package com.ky.gaocheng.utils.http;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.ky.gaocheng.model.BaseBean;
import com.ky.gaocheng.utils.https.TextHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * 分页列表（rows + total）：下拉刷新取第一页，上拉取下一页；第一页替换列表，其后追加，取完后关掉上拉。
 * 401/502 自动重新登录。failMsg：请求失败时的提示；errorPrefix：接在服务器 msg 前（为空时返回无法解析也提示
 * failMsg）；emptyMsg：列表为空时的提示（null 不提示）。
 */
public class PageLoader<T> {
    private static final int PAGE_SIZE = 10;
    private final Context context;
    private final SmartRefreshLayout refreshLayout;
    private final BaseQuickAdapter<T, ?> adapter;
    private final String url;
    private final RequestParams params;
    private final Type pageType;
    private final String failMsg, errorPrefix, emptyMsg;
    /**
     * Number of the last page accepted; starts at 1 before anything loads.
     */
    private int pageNum = 1;

    /**
     * Gson fills these fields, plus the inherited code and msg, by reflection.
     */
    private static class Page<T> extends BaseBean {
        int total;
        List<T> rows;
    }

    public PageLoader(Context context, SmartRefreshLayout refreshLayout, BaseQuickAdapter<T, ?> adapter, String url, RequestParams params,
                      Class<T> rowClass, String failMsg, String errorPrefix, String emptyMsg) {
        this.context = context;
        this.refreshLayout = refreshLayout;
        this.adapter = adapter;
        this.url = url;
        this.params = params;
        // Builds the Page<rowClass> type at runtime so Gson creates rows as T rather than as
        // generic maps.
        this.pageType = TypeToken.getParameterized(Page.class, rowClass).getType();
        this.failMsg = failMsg;
        this.errorPrefix = errorPrefix;
        this.emptyMsg = emptyMsg;
        refreshLayout.setOnRefreshListener(r -> load(1));
        refreshLayout.setOnLoadMoreListener(r -> load(pageNum + 1));
    }

    public void load(int page) {
        // The same params object is reused and these two keys are overwritten each time; any other
        // keys the caller added stay.
        params.put("pageNum", page + "");
        params.put("pageSize", PAGE_SIZE + "");
        AsyncHttpUtils.getInstance().get(url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Both are finished because a response does not record whether a refresh or a
                // load-more started it.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                ToastUtils.show(failMsg);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                Page<T> bean;
                try {
                    bean = new Gson().fromJson(responseString, pageType);
                } catch (Exception e) {
                    bean = null;
                }
                // A Gson failure or an empty body leaves bean null, which falls through to the
                // message branch.
                if (bean != null && bean.code == 200) {
                    pageNum = page;
                    if (page == 1) {
                        adapter.setList(bean.rows);
                    } else if (bean.rows != null) {
                        adapter.addData(bean.rows);
                    }
                    // Load-more stays enabled while fewer rows are shown than total: with total
                    // 23, pages 1 and 2 show 20 and keep it on, and page 3 brings the count to 23
                    // and turns it off.
                    refreshLayout.setEnableLoadMore(adapter.getData().size() < bean.total);
                    if (emptyMsg != null && adapter.getData().isEmpty()) {
                        ToastUtils.show(emptyMsg);
                    }
                } else if (bean != null && (bean.code == 401 || bean.code == 502)) {
                    // Only logs in again; the list request is not repeated and no toast is shown.
                    BusinessHttpReqUtils.getInstance().autoPwdLogin(context);
                } else {
                    // errorPrefix must not be null; with an unparsable body this shows failMsg if
                    // errorPrefix is empty, otherwise errorPrefix alone.
                    ToastUtils.show(bean == null && errorPrefix.isEmpty() ? failMsg : errorPrefix + (bean == null ? "" : bean.msg));
                }
            }
        });
    }
}
