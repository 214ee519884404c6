/*
 * Expandable-list adapter for the service page. Each group is a QueryMoreMenusBean.RowsDTO with a
 * name and a list of menus in rows. Each child shows one menu's name and icon through showMenu,
 * which MenuParentAdapter reuses. Tapping a child passes its menu to the optional InitUrl
 * callback.
 */
package com.ky.gaocheng.adapter.fuwu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ky.gaocheng.R;
import com.ky.gaocheng.model.fuwu.MoreMenusJiBean;
import com.ky.gaocheng.model.fuwu.QueryMoreMenusBean;
import com.ky.gaocheng.utils.ImageLoader.ImageLoaderUtils;

import java.util.List;

/**
 * 服务页：菜单分组，每个子项是一个菜单（图标 + 名称），点击回调 InitUrl
 */
public class MenuFuwuParentAdapter extends BaseExpandableListAdapter {
    protected final Context context;
    private final List<QueryMoreMenusBean.RowsDTO> list;
    /**
     * Optional click callback set through setInitUrl; while it is null, child taps do nothing.
     */
    private InitUrl initUrl;

    public interface InitUrl {
        void initUrl(MoreMenusJiBean data);
    }

    public MenuFuwuParentAdapter(Context context, List<QueryMoreMenusBean.RowsDTO> list) {
        this.context = context;
        this.list = list;
    }

    public void setInitUrl(InitUrl initUrl) {
        this.initUrl = initUrl;
    }

    @Override
    public int getGroupCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with null rows counts as having no children, so getChild is never asked for it.
        List<MoreMenusJiBean> rows = list.get(groupPosition).rows;
        return rows == null ? 0 : rows.size();
    }

    @Override
    public QueryMoreMenusBean.RowsDTO getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public MoreMenusJiBean getChild(int groupPosition, int childPosition) {
        // Assumes rows is non-null, which getChildrenCount ensures for any child the list actually
        // requests.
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
        // Returning false fits the position-based ids above, which are not stable across data
        // changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_menu_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_group_name)).setText(getGroup(groupPosition).groupName);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_menu_child, parent, false);
        }
        MoreMenusJiBean menu = showMenu(convertView, groupPosition, childPosition);
        // Set on each bind so a recycled view always reports the menu it currently shows, not the
        // one it showed before.
        convertView.setOnClickListener(v -> {
            if (initUrl != null) {
                initUrl.initUrl(menu);
            }
        });
        return convertView;
    }

    /**
     * 子项显示菜单的名称和图标
     */
    protected MoreMenusJiBean showMenu(View convertView, int groupPosition, int childPosition) {
        // Subclasses call this with their own inflated layout, so every child layout must provide
        // tv_menu_name and iv_menu_icon.
        MoreMenusJiBean menu = getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.tv_menu_name)).setText(menu.menuName);
        ImageLoaderUtils.loadImage(context, menu.menuIcon, (ImageView) convertView.findViewById(R.id.iv_menu_icon));
        return menu;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable, which lets the list deliver the row taps handled above.
        return true;
    }
}
