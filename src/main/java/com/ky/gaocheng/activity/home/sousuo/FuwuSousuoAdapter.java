/*
 * Binds each menu row from a search result to a list item, with its icon loaded through
 * ImageLoaderUtils and its name set as text; BaseQuickAdapter calls convert for each row it shows.
 */
package com.ky.gaocheng.activity.home.sousuo;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ky.gaocheng.R;
import com.ky.gaocheng.model.SelectMoreMenusBean;
import com.ky.gaocheng.utils.ImageLoader.ImageLoaderUtils;

import java.util.List;

/**
 * description 服务适配器
 */
public class FuwuSousuoAdapter extends BaseQuickAdapter<SelectMoreMenusBean.RowsDTO, BaseViewHolder> {
    /**
     * Kept for the image loader, since convert receives no context.
     */
    private Context context;

    public FuwuSousuoAdapter(Context context, int layoutResId, List<SelectMoreMenusBean.RowsDTO> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectMoreMenusBean.RowsDTO item) {
        // The layout passed in must define img and tv_name.
        ImageView img = helper.getView(R.id.img);
        TextView name = helper.getView(R.id.tv_name);

        ImageLoaderUtils.loadImage(context, item.menuIcon, img);
        name.setText(item.menuName);
    }
}
