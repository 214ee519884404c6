/*
 * Read-only list of the gas safety issues recorded for a check, showing each item's
 * equipmentProject text.
 */
package com.ky.gaocheng.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ky.gaocheng.R;
import com.ky.gaocheng.model.ProjectIssuesDTOBean;

import java.util.List;

/**
 * 燃气安全问题项（查看）
 */
public class QueryEquipmentGasSecurityIssuescheckAdapter extends BaseQuickAdapter<ProjectIssuesDTOBean, BaseViewHolder> {

    /**
     * The context parameter is accepted for a matching signature with the editable adapter but is
     * not stored.
     */
    public QueryEquipmentGasSecurityIssuescheckAdapter(Context context, int layoutResId, List<ProjectIssuesDTOBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ProjectIssuesDTOBean item) {
        holder.setText(R.id.tv_issue, item.equipmentProject);
    }
}
