/*
 * Adapter for a list of gas safety issue checkboxes. The checked state lives in each item's
 * ischenck field. Every user toggle updates that field and then reports the item to the page,
 * through addData when checked and addDel when unchecked.
 */
package com.ky.gaocheng.adapter;

import android.content.Context;
import android.widget.CheckBox;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ky.gaocheng.R;
import com.ky.gaocheng.model.EueryEquipmentGasSecurityIssuesBean;

import java.util.List;

/**
 * 燃气安全问题项（可勾选），勾选/取消时通知页面
 */
public class QueryEquipmentGasSecurityIssuesAdapter extends BaseQuickAdapter<EueryEquipmentGasSecurityIssuesBean.RowsDTO, BaseViewHolder> {
    /**
     * Required: the check listener calls it without a null check.
     */
    private final Listner listner;

    public interface Listner {
        void addData(EueryEquipmentGasSecurityIssuesBean.RowsDTO object);

        void addDel(EueryEquipmentGasSecurityIssuesBean.RowsDTO object);
    }

    public QueryEquipmentGasSecurityIssuesAdapter(Context context, int layoutResId, List<EueryEquipmentGasSecurityIssuesBean.RowsDTO> data, Listner listner) {
        super(layoutResId, data);
        this.listner = listner;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, EueryEquipmentGasSecurityIssuesBean.RowsDTO item) {
        CheckBox checkBox = holder.getView(R.id.cb_issue);
        // A recycled view still holds the listener from its previous item. Removing it first stops
        // setChecked below from firing a false add or delete for that earlier item.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setText(item.equipmentProject);
        checkBox.setChecked(item.ischenck);
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The state is stored on the item before the callback, so a later rebind of this row
            // restores the same tick.
            item.ischenck = isChecked;
            if (isChecked) {
                listner.addData(item);
            } else {
                listner.addDel(item);
            }
        });
    }
}
