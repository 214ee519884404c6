/*
 * Paged list of coordination records with a "新增" action that opens XietiaoActivity. initView
 * builds a BaseQuickAdapter for the rows and hands it, with the refresh layout and the
 * COORDINATIONRECORD_LIST endpoint, to a PageLoader that fetches and fills pages. Loading happens
 * only in onResume, so the first display and every return from adding a record both restart at
 * page 1.
 */
package com.ky.gaocheng.activity.xietiao;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ky.gaocheng.R;
import com.ky.gaocheng.base.BaseActivity;
import com.ky.gaocheng.model.XietiaoListBean;
import com.ky.gaocheng.utils.http.BusinessHttpReqUtils;
import com.ky.gaocheng.utils.http.PageLoader;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 协调记录列表（分页）；右上角“新增”打开上传协调记录
 */
public class XietiaoListActivity extends BaseActivity {
    private BaseQuickAdapter<XietiaoListBean.RowsDTO, BaseViewHolder> adapter;
    private PageLoader<XietiaoListBean.RowsDTO> loader;

    @Override
    protected int getLayoutId() {
        // Reuses the layout and item layout of the service dispatch list; it must contain
        // refresh_layout, recycler_view, name_right and the tv_name/tv_status/tv_address/tv_time
        // item views.
        return R.layout.activity_fuwu_paidan;
    }

    @Override
    protected void initView() {
        findView(R.id.back_iv, v -> finish());
        findTextView(R.id.page_title_tv, "协调记录");
        findTextView(R.id.name_right, "新增", v -> toActivity(new Intent(this, XietiaoActivity.class)));
        RecyclerView recyclerView = findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<XietiaoListBean.RowsDTO, BaseViewHolder>(R.layout.item_fuwu_order, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, XietiaoListBean.RowsDTO item) {
                helper.setText(R.id.tv_name, item.hiddenDanger);
                helper.setText(R.id.tv_status, item.typeName);
                // Address and processing result share one text view, split by a line break. For
                // example, "A路1号" with result "已处理" shows two lines.
                helper.setText(R.id.tv_address, item.detailedAddress + "\n处理结果：" + item.processingResults);
                helper.setText(R.id.tv_time, item.dateTime);
            }
        };
        recyclerView.setAdapter(adapter);
        // The loader is created here, in initView, because onResume calls loader.load right
        // afterwards and needs it to exist.
        loader = new PageLoader<>(this, findView(R.id.refresh_layout), adapter, BusinessHttpReqUtils.COORDINATIONRECORD_LIST, new RequestParams(),
                XietiaoListBean.RowsDTO.class, "接口异常，请重试", "", null);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initData is empty because this call also covers the first load. Asking for page 1 on
        // every resume restarts paging after returning from the add flow.
        loader.load(1); // 新增返回后刷新
    }
}
