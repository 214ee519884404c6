/*
 * Adapter for the menus already added to the home page in the draggable grid. DragGridView calls
 * move to reorder the backing list in place. In edit mode each cell shows a delete control that
 * removes the menu from that list and tells MenuManageActivity through DelMeun.
 */
package com.ky.gaocheng.adapter.drag;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ky.gaocheng.BaseApplication;
import com.ky.gaocheng.R;
import com.ky.gaocheng.activity.classification.MenuManageActivity;
import com.ky.gaocheng.model.fuwu.MoreMenusJiBean;
import com.ky.gaocheng.ui.drag.DragGridView;
import com.ky.gaocheng.utils.ImageLoader.ImageLoaderUtils;

import java.util.List;

/**
 * 更多功能：已添加到首页的菜单（可拖拽排序），编辑状态下可删除
 */
public class MyAdapter extends BaseAdapter implements DragGridView.DragAdapter {
    private final MenuManageActivity activity;
    private final BaseApplication appContext;
    private final List<MoreMenusJiBean> list;
    /**
     * Edit mode flag read in getView and exposed through getEditStatue; false until setEdit.
     */
    private boolean isEdit;

    public MyAdapter(MenuManageActivity activity, BaseApplication appContext, List<MoreMenusJiBean> list) {
        this.activity = activity;
        this.appContext = appContext;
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

    public boolean getEditStatue() {
        return isEdit;
    }

    @Override
    public void move(int from, int to) {
        // Removes the item and reinserts it at the target index of the shortened list. For
        // example, [A,B,C,D] with move(0,2) becomes [B,C,D] and then [B,C,A,D].
        list.add(to, list.remove(from));
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public MoreMenusJiBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever items are moved or deleted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_drag_menu, parent, false);
        }
        MoreMenusJiBean menu = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_menu_name)).setText(menu.menuName);
        ImageLoaderUtils.loadImage(appContext, menu.menuIcon, (ImageView) convertView.findViewById(R.id.iv_menu_icon));
        View delete = convertView.findViewById(R.id.tv_delete);
        delete.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        // The click captures the menu and the position at bind time. It removes by object, so the
        // right menu goes even if indexes shifted. The position passed to DelMeun is the one from
        // the last bind.
        delete.setOnClickListener(v -> {
            // 从已选中去掉，全部菜单里取消标记
            list.remove(menu);
            notifyDataSetChanged();
            activity.DelMeun(menu, position);
        });
        return convertView;
    }
}
