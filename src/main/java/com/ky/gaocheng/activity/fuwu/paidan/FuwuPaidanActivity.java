/*
 * Shows a paged list of service orders through a PageLoader bound to the refresh layout and the
 * adapter. Page 1 is loaded on start. It is loaded again whenever the detail screen opened with
 * request code 100 returns. Tapping a row opens FuwuDanDelActivity with that order's id and a role
 * label derived from the stored "userType".
 */
package com.ky.gaocheng.activity.fuwu.paidan;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ky.gaocheng.R;
import com.ky.gaocheng.activity.fuwu.FuwuDanDelActivity;
import com.ky.gaocheng.base.BaseActivity;
import com.ky.gaocheng.model.order.OrderDelBean;
import com.ky.gaocheng.utils.MMKVUtil;
import com.ky.gaocheng.utils.http.BusinessHttpReqUtils;
import com.ky.gaocheng.utils.http.PageLoader;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 服务派单：服务单列表（分页），点一行打开服务单详情（普通用户以"用户"打开，员工以"员工"）
 */
public class FuwuPaidanActivity extends BaseActivity {
    /**
     * Starts with an empty list; rows are filled in by the loader.
     */
    private BaseQuickAdapter<OrderDelBean.DataDTO, BaseViewHolder> adapter;
    private PageLoader<OrderDelBean.DataDTO> loader;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fuwu_paidan;
    }

    @Override
    protected void initView() {
        findView(R.id.back_iv, v -> finish());
        findTextView(R.id.page_title_tv, "服务派单");
        RecyclerView recyclerView = findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<OrderDelBean.DataDTO, BaseViewHolder>(R.layout.item_fuwu_order, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, OrderDelBean.DataDTO item) {
                // With serviceName "A" and goodsCount 3, the row reads "A x 3".
                helper.setText(R.id.tv_name, item.serviceName + " x " + item.goodsCount);
                // The status text comes from statusText, so unknown codes show an empty label.
                helper.setText(R.id.tv_status, statusText(item.orderStatus));
                helper.setText(R.id.tv_address, item.clientName + "  " + item.address);
                helper.setText(R.id.tv_time, "预约时间：" + item.timeOfAppointment);
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> {
            Intent intent = new Intent(this, FuwuDanDelActivity.class);
            intent.putExtra("orderId", adapter.getItem(position).orderId);
            // Only a stored userType of "ordinary_users" opens the detail as "用户"; any other
            // value, including the empty default, opens it as "员工".
            intent.putExtra("type", "ordinary_users".equals(MMKVUtil.getInstance().readStringFromMMKV("userType", "")) ? "用户" : "员工");
            // Request code 100 must match the check in onActivityResult, or the list will not
            // refresh after the detail closes.
            toActivity(intent, 100);
        });
        recyclerView.setAdapter(adapter);
        // The loader is created here because initData calls load on it, so it must exist before
        // initData runs.
        loader = new PageLoader<>(this, findView(R.id.refresh_layout), adapter, BusinessHttpReqUtils.GETORDERLIST, new RequestParams(),
                OrderDelBean.DataDTO.class, "接口异常，请重试", "", "暂无服务单");
    }

    @Override
    protected void initData() {
        loader.load(1);
    }

    /**
     * Maps an order status code to its label; for example 2 gives "待评价", and an unlisted code such
     * as 6 gives an empty string.
     */
    static String statusText(int status) {
        switch (status) {
            case 0:
                return "待服务";
            case 1:
                return "待付款";
            case 2:
                return "待评价";
            case 3:
                return "已完成";
            case 4:
                return "已取消";
            case 5:
                return "待分配";
            default:
                return "";
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is reloaded from page 1 for any result code, including a cancelled detail
        // screen.
        if (requestCode == 100) {
            loader.load(1);
        }
    }
}
