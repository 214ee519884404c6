/*
 * Renames a file and returns the new path, failing with IOException for null paths or a missing
 * source.
 */
package com.ky.gaocheng.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * 文件重命名
 */
public class FileRenamer {

    /** 把 oldPath 改名为 newPath，返回新路径；失败时抛出 IOException */
    public static String renameFile(String oldPath, String newPath) throws IOException {
        if (oldPath == null || newPath == null) {
            throw new IOException("路径为空");
        }
        File from = new File(oldPath);
        if (!from.exists()) {
            throw new IOException("文件不存在：" + oldPath);
        }
        // Equal paths return early without touching the file.
        if (oldPath.equals(newPath)) {
            return newPath;
        }
        File to = new File(newPath);
        if (!from.renameTo(to)) {
            // When renameTo fails, Files.move retries and replaces any existing target, throwing
            // IOException if it also fails.
            Files.move(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return newPath;
    }
}
