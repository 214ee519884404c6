/*
 * Binds one alarm work order to a list row: the user, phone, region plus address, alarm time, and
 * a status label colored red when pending and with the main color otherwise.
 */
package com.ky.gaocheng.activity.baojingyuangong;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ky.gaocheng.R;
import com.ky.gaocheng.model.QueryAlarmWorkOrdersBean;
import com.ky.gaocheng.utils.TextUtils;

import java.util.List;

/**
 * 报警工单列表的一行
 */
public class BaojingYuangongAdapter extends BaseQuickAdapter<QueryAlarmWorkOrdersBean.RowsDTO, BaseViewHolder> {

    public BaojingYuangongAdapter(int layoutResId, List<QueryAlarmWorkOrdersBean.RowsDTO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryAlarmWorkOrdersBean.RowsDTO item) {
        helper.setText(R.id.tv_name, "用户：" + item.userName);
        helper.setText(R.id.tv_phone, "电话：" + item.phoneNumber);
        // region is a comma-separated string that is split and passed to TextUtils.splitPinjin; an
        // empty region adds nothing before the address.
        String region = TextUtils.isNullorEmpty(item.region) ? "" : TextUtils.splitPinjin(item.region.split(","));
        helper.setText(R.id.tv_address, "地址：" + region + (TextUtils.isNullorEmpty(item.address) ? "" : item.address));
        helper.setText(R.id.tv_time, "报警时间：" + item.time);
        TextView tvType = helper.getView(R.id.tv_type);
        //0 待处理，其余已处理
        boolean open = "0".equals(item.statuss);
        tvType.setText(open ? "待处理" : "已处理");
        tvType.setTextColor(ContextCompat.getColor(getContext(), open ? R.color.red : R.color.main));
    }
}
