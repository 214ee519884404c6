/*
 * Read-only photo grid that loads each DocInfo's docUrl into the item's iv_pic view.
 */
package com.ky.gaocheng.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ky.gaocheng.R;
import com.ky.gaocheng.model.DocInfo;
import com.ky.gaocheng.utils.ImageLoader.ImageLoaderUtils;

import java.util.List;

/**
 * 只显示照片（DocInfo 列表）
 */
public class PicShowAdapter extends BaseQuickAdapter<DocInfo, BaseViewHolder> {

    public PicShowAdapter(int layoutResId, List<DocInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DocInfo item) {
        ImageView imageView = holder.getView(R.id.iv_pic);
        // The docUrl is passed to the loader unchanged; this adapter does nothing for an empty
        // value.
        ImageLoaderUtils.loadImage(getContext(), item.docUrl, imageView);
    }
}
