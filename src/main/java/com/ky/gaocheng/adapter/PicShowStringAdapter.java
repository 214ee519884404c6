/*
 * Read-only photo grid whose items are the image addresses themselves, each loaded into iv_pic.
 */
package com.ky.gaocheng.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ky.gaocheng.R;
import com.ky.gaocheng.utils.ImageLoader.ImageLoaderUtils;

import java.util.List;

/**
 * 只显示照片（地址列表）
 */
public class PicShowStringAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PicShowStringAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String item) {
        ImageView imageView = holder.getView(R.id.iv_pic);
        // Each string goes to the loader as is; no prefix or base address is added here.
        ImageLoaderUtils.loadImage(getContext(), item, imageView);
    }
}
