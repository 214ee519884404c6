/*
 * RecyclerView adapter for the home menu grid. Each item is a MoreMenusJiBean shown as icon and
 * name in the given layout. A single optional listener receives item clicks with the adapter and
 * position, and getItem lets that listener look up the clicked menu.
 */
package com.ky.gaocheng.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ky.gaocheng.R;
import com.ky.gaocheng.model.fuwu.MoreMenusJiBean;
import com.ky.gaocheng.utils.ImageLoader.ImageLoaderUtils;

import java.util.List;

/**
 * 首页菜单格子：图标 + 名称
 */
public class HomeFufenleiAdapter extends RecyclerView.Adapter<HomeFufenleiAdapter.ViewHolder> {
    private final Activity activity;
    private final int layoutId;
    private final List<MoreMenusJiBean> list;
    /**
     * Optional; when it is null, clicks on items do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(HomeFufenleiAdapter adapter, View view, int position);
    }

    public HomeFufenleiAdapter(Activity activity, int layoutId, List<MoreMenusJiBean> list) {
        this.activity = activity;
        this.layoutId = layoutId;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Lets a click listener turn the position it receives back into the menu object.
     */
    public MoreMenusJiBean getItem(int position) {
        return list.get(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MoreMenusJiBean menu = list.get(position);
        holder.name.setText(menu.menuName);
        // Uses the activity as loading context, so icon loads are tied to that activity.
        ImageLoaderUtils.loadImage(activity, menu.menuIcon, holder.icon);
        // The listener is attached again on each bind and reads the holder's position at click
        // time, so the position it reports follows later inserts or moves.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(this, v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, but onBindViewHolder and getItem still read the list
        // directly.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_menu_icon);
            name = itemView.findViewById(R.id.tv_menu_name);
        }
    }
}
