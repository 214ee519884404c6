/*
 * Feeds an ExpandableListView in which each group is one RowsDTO shown by its title. Each group
 * has one child: a one-column MyGridView that lists that group's rows through
 * EquipmentInstallChildAdapter. setData replaces the group list, while loadMoreData appends a
 * further page and folds a leading group into the last one when both are for the same day. A click
 * on a grid item, from the grid's own listener or from the child adapter's callback, is passed
 * with its row to the InitUrl set by setInitUrl.
 */
package com.ky.gaocheng.activity.equipmentInstallation;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ky.gaocheng.R;
import com.ky.gaocheng.model.EmployeeQueryUserBindingRecordBean;
import com.ky.gaocheng.utils.widget.MyGridView;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

public class EquipmentInstallationRecordAdapter extends BaseExpandableListAdapter implements AdapterView.OnItemClickListener {
    /**
     * Held by reference from the caller; loadMoreData adds to it, so it must be a mutable list.
     */
    private List<EmployeeQueryUserBindingRecordBean.RowsDTO> rowsDTOList;
    private Context mContext;
    private MyGridView toolbarGrid;
    private EquipmentInstallChildAdapter adapter;
    private String newtitle = "";
    private String oldtitle = "";
    private LayoutInflater inflater;

    public EquipmentInstallationRecordAdapter(Context activity, List<EmployeeQueryUserBindingRecordBean.RowsDTO> data, String oldtime, int page) {
        this.mContext = activity;
        this.rowsDTOList = data;
        this.oldtitle = oldtime;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * A null or empty list is ignored, so the old groups and oldtitle stay on screen rather than
     * being cleared.
     */
    public void setData(String oldtime, List<EmployeeQueryUserBindingRecordBean.RowsDTO> dataList) {
        if (dataList != null && dataList.size() != 0) {
            oldtitle = oldtime;
            this.rowsDTOList = dataList;
            notifyDataSetChanged();
        }
    }

    /**
     * Merges a page whose groups continue from the last one shown. Example: the last group has 3
     * rows, and the page opens with a group for the same day holding 2 rows, followed by two more
     * groups. The last group grows to 5 rows and the two other groups are appended. Merged groups
     * are removed from dataList, so the caller's list is changed.
     */
    public void loadMoreData(List<EmployeeQueryUserBindingRecordBean.RowsDTO> dataList, int page) {
        if (dataList != null && dataList.size() != 0) {
            if (dataList != null && !dataList.isEmpty()) {
                boolean sameDate = false;
                // 解析日期字符串为LocalDate对象，使用DateTimeFormatter指定日期格式
                if (!this.rowsDTOList.isEmpty() && LocalDate.parse(this.rowsDTOList.get(this.rowsDTOList.size() - 1).title, DateTimeFormatter.ofPattern("yyyy-MM-dd")).equals(LocalDate.parse(dataList.get(0).title, DateTimeFormatter.ofPattern("yyyy-MM-dd")))) {
                    sameDate = true;
                }
                if (sameDate) {
                    this.rowsDTOList.get(rowsDTOList.size() - 1).rows.addAll(dataList.get(0).rows);
                    dataList.remove(0);
                }
                if (!dataList.isEmpty()) {
                    // A second check, by exact title text, catches a further leading group with
                    // the same title after the first merge.
                    if (!this.rowsDTOList.isEmpty() && this.rowsDTOList.get(this.rowsDTOList.size() - 1).title.equals(dataList.get(0).title)) {
                        this.rowsDTOList.get(rowsDTOList.size() - 1).rows.addAll(dataList.get(0).rows);
                        dataList.remove(0);
                    } else {
                        this.rowsDTOList.add(dataList.get(0));
                        dataList.remove(0);
                    }
                    this.rowsDTOList.addAll(dataList);
                }

                oldtitle = this.rowsDTOList.get(rowsDTOList.size() - 1).title;
                notifyDataSetChanged();
            }

        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return rowsDTOList.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * The view is reused, but each call builds a new child adapter and click listener, so the grid
     * always shows this group's current rows.
     */
    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertview, ViewGroup parent) {
        if (convertview == null) {
            convertview = inflater.inflate(R.layout.items_cate_grid_child, null);
        }
        toolbarGrid = (MyGridView) convertview.findViewById(R.id.gv_toolbar);
        toolbarGrid.setNumColumns(1);
        toolbarGrid.setGravity(Gravity.CENTER);
        adapter = new EquipmentInstallChildAdapter(mContext, rowsDTOList.get(groupPosition).rows);
        toolbarGrid.setAdapter(adapter);
        toolbarGrid.setOnItemClickListener(this);
        adapter.setOnChildItemClickListener(new EquipmentInstallChildAdapter.OnChildItemClickListener() {
            @Override
            public void onChildItemClick(View view, int childPosition) {
                // The row is looked up by position at click time, so rows added by loadMoreData
                // are found; setInitUrl must have been called first, or initUrl is null.
                EmployeeQueryUserBindingRecordBean.RowsDTO.RowsDTO1 rows = rowsDTOList.get(groupPosition).rows.get(childPosition);
                if (rows != null) {
                    initUrl.initUrl(view, rows);
                }
            }
        });
        return convertview;
    }

    /**
     * Always one child, because a group's whole row list sits in a single grid.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return rowsDTOList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return rowsDTOList == null ? 0 : rowsDTOList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * The TextView is found once per inflated view and kept in the view's tag for reuse.
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertview, ViewGroup parent) {
        GroupViewHolde groupViewHolde;
        if (convertview == null) {
            convertview = inflater.inflate(R.layout.items_anzhuang_parent, null);
            groupViewHolde = new GroupViewHolde();
            groupViewHolde.tv_item_cate_name = (TextView) convertview.findViewById(R.id.tv_item_cate_name);
            convertview.setTag(groupViewHolde);
        } else {
            groupViewHolde = (GroupViewHolde) convertview.getTag();
        }
        groupViewHolde.tv_item_cate_name.setText(rowsDTOList.get(groupPosition).title);
        return convertview;
    }

    /**
     * Ids are positions, which shift as groups are added, so they are not stable.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Children are not selectable in the list, since clicks are handled inside the grid.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    class GroupViewHolde {
        ImageView iv_items_cate_pic;
        TextView tv_item_cate_name;


    }


    /**
     * The clicked item comes from the grid's adapter and is cast to RowsDTO1 before it goes to
     * initUrl.
     */
    public void onItemClick(AdapterView<?> parent, View view, int childPosition, long id) {
        EmployeeQueryUserBindingRecordBean.RowsDTO.RowsDTO1 item = (EmployeeQueryUserBindingRecordBean.RowsDTO.RowsDTO1) parent.getItemAtPosition(childPosition);
        if (item != null) {
            initUrl.initUrl(view, item);
        }

    }

    private InitUrl initUrl;

    public void setInitUrl(InitUrl inituil) {
        initUrl = inituil;
    }

    public interface InitUrl {
        void initUrl(View view, EmployeeQueryUserBindingRecordBean.RowsDTO.RowsDTO1 bean);
    }

    @Override
    public boolean isEmpty() {
        return getGroupCount() == 0;
    }
}
