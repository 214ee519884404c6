package com.ky.gaocheng.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ky.gaocheng.R;
import com.ky.gaocheng.utils.ImageLoader.ImageLoaderUtils;

import java.util.List;

/**
 * 图片展示（图片地址列表）
 */
public class PicShowStringAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PicShowStringAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.iv_pic);
        ImageLoaderUtils.loadImage(getContext(), item, imageView);
    }
}
