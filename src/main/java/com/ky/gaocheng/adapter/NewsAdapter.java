/*
 * Adapter for the news list rows: title, creation time and an optional sequence number.
 */
package com.ky.gaocheng.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ky.gaocheng.R;
import com.ky.gaocheng.model.NewsListBean;
import com.ky.gaocheng.utils.TextUtils;

import java.util.List;

/**
 * 新闻资讯列表：标题、时间，首页前三条带序号
 */
public class NewsAdapter extends BaseQuickAdapter<NewsListBean.Row, BaseViewHolder> {
    private final Context context;

    public NewsAdapter(Context context, List<NewsListBean.Row> data) {
        super(R.layout.item_news, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsListBean.Row item) {
        helper.setText(R.id.tv_title, item.title);
        helper.setText(R.id.tv_time, item.createTime);
        helper.setText(R.id.tv_idcode, item.idcode);
        // The number view is hidden when idcode is null or empty, so only rows that carry one,
        // such as the home page's first three, show it.
        helper.setGone(R.id.tv_idcode, TextUtils.isNullorEmpty(item.idcode));
    }
}
