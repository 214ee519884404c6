/*
 * Deletes files and directory trees. deleteFile removes a directory's contents depth-first and
 * then the directory itself. deleteSingleFileAndFolderContents deletes a plain file outright, or
 * runs deleteFile on each child so the top folder remains.
 */
package com.ky.gaocheng.utils;

import java.io.File;

/**
 * 文件删除
 */
public class FileUtil {

    /** 删除文件（或目录及其内容） */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // Children go first because File.delete only removes an empty directory; a child that
        // cannot be deleted leaves its parent in place, and the result is false.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    /** 清空目录里的文件和子目录，目录本身保留；给的是文件时删除该文件 */
    public static void deleteSingleFileAndFolderContents(String path) {
        File file = new File(path);
        if (file.isFile()) {
            file.delete();
            return;
        }
        // For a missing path listFiles returns null, so nothing is deleted and no error is raised.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
    }
}
