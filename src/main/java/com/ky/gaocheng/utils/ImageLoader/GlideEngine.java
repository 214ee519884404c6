/*
 * Supplies PictureSelector with Glide-backed loading for its preview, album folder and grid
 * screens through one shared instance. The plain preview loads straight into the view. The
 * callback variant decodes to a Bitmap first, measures it, and routes tall pictures to a
 * SubsamplingScaleImageView, switching which of the two views is visible. Folder covers and
 * thumbnails are decoded at fixed pixel sizes and center-cropped, so only a small bitmap is held
 * per cell.
 */
package com.ky.gaocheng.utils.ImageLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.ky.gaocheng.utils.ScreenUtils;

/**
 * PictureSelector 的图片加载引擎（Glide）
 */
public class GlideEngine implements ImageEngine {
    private static GlideEngine instance;

    private GlideEngine() {
    }

    /**
     * Creates the instance on the first call; later calls return the same object.
     */
    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    /** 预览大图 */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /** 预览大图，长图交给 longImageView 显示 */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // A CustomTarget replaces into(imageView) because the bitmap must be inspected before
        // deciding which view receives it.
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                // callback is optional, so every use of it is null-checked.
                if (callback != null) {
                    callback.onShowLoading();
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (callback != null) {
                    callback.onHideLoading();
                }
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (callback != null) {
                    callback.onHideLoading();
                }
                // Without a longImageView, every image goes to the normal ImageView whatever its
                // proportions.
                boolean longImg = longImageView != null && MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                if (longImg) {
                    longImageView.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.GONE);
                    // cachedBitmap hands over the already-decoded bitmap, so the long view shows
                    // it without reading the file again.
                    longImageView.setImage(ImageSource.cachedBitmap(resource));
                } else {
                    // Resets the long view in case an earlier image left it visible.
                    if (longImageView != null) {
                        longImageView.setVisibility(View.GONE);
                    }
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageBitmap(resource);
                }
            }

            // Nothing to release here; the bitmap was handed to the views in onResourceReady, and
            // the target keeps no reference to it.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /** 相册目录封面 */
    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Decoding is fixed at 180×180 px. CenterCrop runs before RoundedCorners, so the corners
        // are rounded on the cropped square, with a 4 dp radius converted to pixels.
        Glide.with(context).asBitmap().load(url).override(180, 180)
                .transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(4)))
                .into(imageView);
    }

    /** 相册列表缩略图 */
    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Thumbnails are decoded at 200×200 px and center-cropped to fill the cell.
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }
}
