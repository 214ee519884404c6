package com.ky.gaocheng.activity.zoom;

import android.widget.ImageView;
import android.widget.TextView;

import com.ky.gaocheng.R;
import com.ky.gaocheng.base.BaseActivity;
import com.ky.gaocheng.utils.ImageLoader.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图：dataBean 图片地址列表，currentPosition 当前位置；点击图片看下一张
 */
public class ImageZoomActivity extends BaseActivity {
    private List<String> mData = new ArrayList<>();
    private int mPosition;
    private ImageView mImageView;
    private TextView mTitleTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_zoom;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initView() {
        List<String> list = (List<String>) getIntent().getSerializableExtra("dataBean");
        if (list != null) {
            mData.addAll(list);
        }
        mPosition = getIntent().getIntExtra("currentPosition", 0);
        findView(R.id.back_iv, v -> finish());
        mTitleTv = findView(R.id.page_title_tv);
        mImageView = findView(R.id.iv_pic, v -> {
            if (mData.size() > 0) {
                mPosition = (mPosition + 1) % mData.size();
                show();
            }
        });
    }

    @Override
    protected void initData() {
        show();
    }

    private void show() {
        if (mPosition < 0 || mPosition >= mData.size()) {
            return;
        }
        mTitleTv.setText((mPosition + 1) + "/" + mData.size());
        ImageLoaderUtils.loadImage(this, mData.get(mPosition), mImageView);
    }
}
