/*
 * Grouped list of all menus on the menu management page, reusing MenuFuwuParentAdapter's groups
 * and binding. In edit mode each child shows a button reading "添加" or "已添加" according to
 * menu.isSelect. Tapping a not-yet-added menu passes it to the static MenuManageActivity.AddMenu.
 */
package com.ky.gaocheng.adapter.drag;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ky.gaocheng.R;
import com.ky.gaocheng.activity.classification.MenuManageActivity;
import com.ky.gaocheng.adapter.fuwu.MenuFuwuParentAdapter;
import com.ky.gaocheng.model.fuwu.MoreMenusJiBean;
import com.ky.gaocheng.model.fuwu.QueryMoreMenusBean;

import java.util.List;

/**
 * 更多功能：全部菜单按分组（同服务页），编辑状态下未添加的菜单可添加到首页
 */
public class MenuParentAdapter extends MenuFuwuParentAdapter {
    /**
     * Edit mode flag; false by default, so the add buttons stay hidden until setEdit.
     */
    private boolean isEdit;

    public MenuParentAdapter(MenuManageActivity activity, List<QueryMoreMenusBean.RowsDTO> list) {
        super(activity, list);
    }

    /**
     * The flag only affects views at bind time, so every visible row is redrawn to show or hide
     * the buttons.
     */
    public void setEdit() {
        isEdit = true;
        notifyDataSetChanged();
    }

    public void endEdit() {
        isEdit = false;
        notifyDataSetChanged();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_menu_manage_child, parent, false);
        }
        // Reuses the parent's name and icon binding; the item_menu_manage_child layout must
        // therefore have tv_menu_name and iv_menu_icon.
        MoreMenusJiBean menu = showMenu(convertView, groupPosition, childPosition);
        TextView add = convertView.findViewById(R.id.tv_add);
        add.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        // Reflects isSelect as it was when the row was bound; a change to the flag shows only
        // after the list is redrawn.
        add.setText(menu.isSelect ? "已添加" : "添加");
        add.setTextColor(ContextCompat.getColor(context, menu.isSelect ? R.color.gray_text : R.color.main));
        // Unlike the parent, no child-click callback is set here; only the add button responds. A
        // tap on "已添加" is ignored.
        add.setOnClickListener(v -> {
            if (!menu.isSelect) {
                MenuManageActivity.AddMenu(menu);
            }
        });
        return convertView;
    }
}
