/*
 * Adapter for one row of the town/village picker: it shows the label and marks the row selected
 * according to the item's isDefault flag.
 */
package com.ky.gaocheng.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ky.gaocheng.R;
import com.ky.gaocheng.model.FiveAddressBean;

import java.util.List;

/**
 * 镇/村选择列表的一行：名称，选中的一行高亮
 */
public class AnzhuangShebeiItemNewAdapter extends BaseQuickAdapter<FiveAddressBean.DataDTO, BaseViewHolder> {

    public AnzhuangShebeiItemNewAdapter(Context context, int layoutResId, List<FiveAddressBean.DataDTO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FiveAddressBean.DataDTO item) {
        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(item.label);
        // The highlight comes from the view's selected state, so it follows isDefault only after
        // the data changes and the row is rebound.
        tvName.setSelected(item.isDefault);
    }
}
