/*
 * Wraps Glide for plain, circular and rounded-corner loads. Each is guarded by canLoad, so no
 * request starts for a null context or view, or for an Activity that is finishing or destroyed.
 * Rounded radii are given in dp and converted to pixels through ScreenUtils.
 */
package com.ky.gaocheng.utils.ImageLoader;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ky.gaocheng.utils.ScreenUtils;

/**
 * 图片加载（Glide），视频地址显示其首帧
 */
public class ImageLoaderUtils {

    public static void loadImage(Context context, String url, ImageView imageView) {
        if (canLoad(context, imageView)) {
            Glide.with(context).load(url).into(imageView);
        }
    }

    /** 圆形图片 */
    public static void loadCircleImage(Context context, String url, ImageView imageView) {
        if (canLoad(context, imageView)) {
            Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
        }
    }

    /** 圆角图片，radius 单位 dp */
    public static void loadRoundCircleImage(Context context, String url, ImageView imageView, float radius) {
        if (canLoad(context, imageView)) {
            // Math.max keeps the pixel radius at least 1: 0.2 dp at density 2 gives (int)(0.4 +
            // 0.5) = 0, which becomes 1.
            Glide.with(context).load(url)
                    .transform(new CenterCrop(), new RoundedCorners(Math.max(1, ScreenUtils.dp2px(radius))))
                    .into(imageView);
        }
    }

    // 页面已销毁时 Glide 会抛异常，直接跳过
    private static boolean canLoad(Context context, ImageView imageView) {
        if (context == null || imageView == null) {
            return false;
        }
        // Non-Activity contexts, such as the Application context, always pass this check.
        return !(context instanceof Activity) || !(((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
    }
}
