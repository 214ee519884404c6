package com.ky.gaocheng.adapter.drag;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ky.gaocheng.R;
import com.ky.gaocheng.activity.classification.MenuManageActivity;
import com.ky.gaocheng.model.fuwu.MoreMenusJiBean;
import com.ky.gaocheng.model.fuwu.QueryMoreMenusBean;
import com.ky.gaocheng.utils.ImageLoader.ImageLoaderUtils;

import java.util.List;

/**
 * 更多功能：全部菜单按分组，编辑状态下未添加的菜单可添加到首页
 */
public class MenuParentAdapter extends BaseExpandableListAdapter {
    private final MenuManageActivity activity;
    private final List<QueryMoreMenusBean.RowsDTO> list;
    private boolean isEdit;

    public MenuParentAdapter(MenuManageActivity activity, List<QueryMoreMenusBean.RowsDTO> list) {
        this.activity = activity;
        this.list = list;
    }

    public void setEdit() {
        isEdit = true;
        notifyDataSetChanged();
    }

    public void endEdit() {
        isEdit = false;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<MoreMenusJiBean> rows = list.get(groupPosition).rows;
        return rows == null ? 0 : rows.size();
    }

    @Override
    public QueryMoreMenusBean.RowsDTO getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public MoreMenusJiBean getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).rows.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_menu_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_group_name)).setText(getGroup(groupPosition).groupName);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_menu_manage_child, parent, false);
        }
        MoreMenusJiBean menu = getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.tv_menu_name)).setText(menu.menuName);
        ImageLoaderUtils.loadImage(activity, menu.menuIcon, (ImageView) convertView.findViewById(R.id.iv_menu_icon));
        TextView add = convertView.findViewById(R.id.tv_add);
        add.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        add.setText(menu.isSelect ? "已添加" : "添加");
        add.setTextColor(ContextCompat.getColor(activity, menu.isSelect ? R.color.gray_text : R.color.main));
        add.setOnClickListener(v -> {
            if (!menu.isSelect) {
                MenuManageActivity.AddMenu(menu);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
