package com.ky.gaocheng.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ky.gaocheng.R;
import com.ky.gaocheng.utils.ImageLoader.ImageLoaderUtils;
import com.ky.gaocheng.utils.TextUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 拍照列表：第0项（path为空）是“拍照”按钮，其余是已上传的照片（compressPath为地址）。
 * address、nameText 是照片水印的文字（由 ImageWaterUtil 画在照片上）
 */
public class PicAddnameAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {
    private final String address;
    private final String nameText;

    public PicAddnameAdapter(int layoutResId, List<LocalMedia> data, String address, String nameText) {
        super(layoutResId, data);
        this.address = address;
        this.nameText = nameText;
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {
        ImageView imageView = helper.getView(R.id.fiv);
        boolean add = item.getPath() == null;
        helper.getView(R.id.tv_add).setVisibility(add ? View.VISIBLE : View.GONE);
        if (add) {
            imageView.setImageDrawable(null);
        } else {
            String url = TextUtils.isNullorEmpty(item.getCompressPath()) ? item.getPath() : item.getCompressPath();
            ImageLoaderUtils.loadImage(getContext(), url, imageView);
        }
    }

}
