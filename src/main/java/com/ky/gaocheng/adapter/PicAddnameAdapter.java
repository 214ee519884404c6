/*
 * Adapter for a photo grid where an item with no path is drawn as the "add" tile and every other
 * item shows its picture. For a picture, the compressed path is preferred over the original path.
 */
package com.ky.gaocheng.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ky.gaocheng.R;
import com.ky.gaocheng.utils.ImageLoader.ImageLoaderUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 可添加的照片格子：第一项（没有路径）是“添加”，其余显示已上传的照片（压缩路径里是上传后的地址）
 */
public class PicAddnameAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {
    private final String address;// 水印地址
    private final String watermarkText;// 水印文字

    public PicAddnameAdapter(int layoutResId, List<LocalMedia> data, String address, String watermarkText) {
        super(layoutResId, data);
        this.address = address;
        this.watermarkText = watermarkText;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, LocalMedia item) {
        ImageView imageView = holder.getView(R.id.iv_pic);
        // A null path marks the placeholder item; every other item goes to the image loader.
        if (item.getPath() == null) {
            imageView.setImageResource(R.mipmap.add_pic);
        } else {
            ImageLoaderUtils.loadImage(getContext(), item.getCompressPath() != null ? item.getCompressPath() : item.getPath(), imageView);
        }
    }
}
