/*
 * Adapts the banner's image loading to Glide; path goes to load(Object) unchanged, so either a URL
 * string or a resource id works.
 */
package com.ky.gaocheng.utils.ImageLoader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图的图片加载（Glide）：图片地址或资源 id
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
