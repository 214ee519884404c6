/*
 * Stamps address and text lines onto a photo. It picks the best available source path of a
 * LocalMedia, decodes a downsampled bitmap, makes a mutable copy, draws the lines at the bottom
 * left, and writes a JPEG under the app's pictures folder. On success the new file becomes the
 * media's compressed image, so a later call on the same media starts from the already stamped
 * picture. A failed decode or write returns the source path and leaves the media unchanged.
 */
package com.ky.gaocheng.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.widget.ImageView;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 照片水印：把地址和文字画在照片左下角
 */
public class ImageWaterUtil {
    /**
     * Longest side, in pixels, that a decoded photo may keep; decode halves the size until it
     * fits.
     */
    private static final int MAX_SIDE = 2048;

    /**
     * 在照片左下角画上地址和文字（文字可用 \n 分行），另存为新文件（文件名含 IMG_CMP_），
     * 更新 media 的压缩路径，preview 不为空时显示水印图。返回新文件的路径，失败时返回原图路径。
     */
    public static String drawTextToLeftBottom(Context context, String address, String text, LocalMedia media, ImageView preview) {
        String srcPath = sourcePath(media);
        Bitmap src = decode(srcPath);
        if (src == null) {
            return srcPath;
        }
        // Canvas needs a mutable bitmap, hence the ARGB_8888 copy; the source is recycled only
        // when copy produced a different object.
        Bitmap bitmap = src.copy(Bitmap.Config.ARGB_8888, true);
        if (bitmap != src) {
            src.recycle();
        }
        drawLines(bitmap, address, text);

        // Falls back to internal storage when external storage is unavailable.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        // The time-based name gives each stamp its own file.
        File out = new File(dir, "IMG_CMP_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (IOException e) {
            return srcPath;
        }
        media.setCompressPath(out.getAbsolutePath());
        media.setCompressed(true);
        if (preview != null) {
            preview.setImageBitmap(bitmap);
        }
        return out.getAbsolutePath();
    }

    // 与页面取图的顺序一致：压缩图、真实路径、路径
    private static String sourcePath(LocalMedia media) {
        // isNullorEmpty also treats whitespace-only paths as missing.
        if (media.isCompressed() && !TextUtils.isNullorEmpty(media.getCompressPath())) {
            return media.getCompressPath();
        }
        if (!TextUtils.isNullorEmpty(media.getRealPath())) {
            return media.getRealPath();
        }
        return media.getPath();
    }

    private static Bitmap decode(String path) {
        if (TextUtils.isNullorEmpty(path) || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The bounds-only pass reads the size without allocating pixels.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Example: a 6000×4000 photo gives 6000 > 2048, then 3000 > 2048, then 1500 fits, so
        // sample is 4. If the file cannot be decoded, outWidth is -1, the loop never runs and the
        // second decode returns null.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    private static void drawLines(Bitmap bitmap, String address, String text) {
        List<String> lines = new ArrayList<>();
        // Address lines come before text lines; a blank part is skipped entirely.
        for (String part : new String[]{address, text}) {
            if (!TextUtils.isNullorEmpty(part)) {
                for (String line : part.split("\n")) {
                    lines.add(line);
                }
            }
        }
        if (lines.isEmpty()) {
            return;
        }
        int width = bitmap.getWidth();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        // Text size scales with width, with a 12 px floor: a 1500 px wide photo gets about 53.6 px
        // text, a margin of 26.8 and a line height of 69.6.
        paint.setTextSize(Math.max(12, width / 28f));
        paint.setShadowLayer(2f, 1f, 1f, Color.BLACK);
        float margin = paint.getTextSize() / 2;
        float lineHeight = paint.getTextSize() * 1.3f;
        Canvas canvas = new Canvas(bitmap);
        // y starts at the first baseline so that the last line sits one margin above the bottom;
        // with 3 lines on a 2000 px tall photo it starts at 2000 − 26.8 − 139.3 ≈ 1833.9.
        float y = bitmap.getHeight() - margin - lineHeight * (lines.size() - 1);
        for (String line : lines) {
            canvas.drawText(line, margin, y, paint);
            y += lineHeight;
        }
    }
}
