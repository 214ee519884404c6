/*
 * Renames a compressed image by inserting the current milliseconds after every IMG_CMP_ in its
 * path, then stores the renamed path as the first media item's compress path.
 */
package com.ky.gaocheng.utils;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.IOException;
import java.util.List;

/**
 * 图片文件工具
 */
public class ImageUtil {
    // 在文件名中加入时间戳并重命名，作为第一张图的压缩路径
    public static void getnewpath(String filePath, List<LocalMedia> images) {
        String newFilePath = filePath.replace("IMG_CMP_", "IMG_CMP_" + System.currentTimeMillis() + "_");
        try {
            String renameFilePath = FileRenamer.renameFile(filePath, newFilePath);
            // images must hold at least one item; if the rename throws IOException, this line is
            // skipped and the old compress path stays.
            images.get(0).setCompressPath(renameFilePath);
        } catch (IOException e) {
        }
    }
}
