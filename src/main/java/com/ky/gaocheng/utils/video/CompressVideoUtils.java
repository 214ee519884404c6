/*
 * Shrinks a video in repeated passes off the caller's thread. Each pass reads the source's width,
 * height and bit rate, then re-encodes it at half of each into a new timestamped MP4 in the app's
 * external movies folder. It starts another pass on that output while the output is still 10 MB or
 * more. Every pass's output path is added to the shared static list. The callback gets the last
 * path with that list, either once the size check passes or when a pass throws, and it runs on a
 * worker thread rather than the caller's.
 */
package com.ky.gaocheng.utils.video;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CompressVideoUtils {
    /**
     * Static and never cleared here, so it keeps the output paths of every pass and every call in
     * the process. Synchronized, as the passes of concurrent calls add to it from their own threads.
     */
    private static List<String> pathslist = Collections.synchronizedList(new ArrayList<>());
    /**
     * 压缩结果回调
     */
    public interface CallBack {
        /**
         * Receives the path of the last pass and the shared list of every path recorded so far,
         * including paths from earlier calls.
         */
        void onResult(String result, List<String> pathslist);
    }

    /*压缩视频，结果仍不小于10MB时继续压缩
     *@param srcPath 视频源路径
     *@param callBack 回调函数
     */
    public static void compressVideo2(Context context, String srcPath, final CallBack callBack) {
        //获取app应用目录
        File file1 = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        File outfile = new File(file1, "gaocheng_video_" + System.currentTimeMillis() + ".mp4");
        String compressPath = outfile.toString();
        Log.e("onActivityResultshipin: ", compressPath);
        // Each pass, including each recursive one, runs on a fresh thread, so compressVideo2
        // returns at once.
        new Thread() {
            @Override
            public void run() {
                boolean ok = false;
                long start = 0;
                //从原视频获取视频信息，按其宽高和比特率的一半进行压缩
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                try {
                    // A source that can't be opened, or a missing metadata value (parseInt of null
                    // throws), ends in the catch below.
                    mmr.setDataSource(srcPath);
                    //获取原视频宽高等信息
                    int width = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    int height = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                    int bitrate = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
                    // Worked case: a 1920x1080 source at 8,000,000 bps is encoded at 960x540 and
                    // 4,000,000 bps. A second pass would give 480x270 at half of whatever bit rate
                    // the first output reports.
                    int mwidth = width / 2;
                    int mheight = height / 2;
                    start = System.currentTimeMillis();
                    com.hw.videoprocessor.VideoProcessor.processor(context)
                            //输入文件
                            .input(srcPath)
                            //输出文件高
                            .outHeight(mheight)
                            //输出文件宽
                            .outWidth(mwidth)
                            //输出文件路径
                            .output(compressPath)
                            //输出文件比特率，值越小体积越小，画质也越差
                            .bitrate(bitrate / 2)
                            .process();
                    ok = true;
                } catch (Exception e) {
                    Log.e(": ", e.toString());
                    // A failure goes through the same callback with the planned output path, its
                    // partial file deleted, so the caller finds no file there.
                    new File(compressPath).delete();
                    pathslist.add(compressPath);
                    callBack.onResult(compressPath,pathslist);
                    e.printStackTrace();
                } finally {
                    try {
                        mmr.release();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (ok) {
                    Log.e("MAIN", "压缩耗时：" + (System.currentTimeMillis() - start) / 1000 + "秒");
                    //展示我们压缩完成的视频大小
                    Log.e("MAIN", "视频压缩后大小：" + new File(compressPath).length() / 1024 / 1024 + "MB");
                    long bei1 = new File(srcPath).length() / 1024 / 1024;
                    // Sizes are truncated to whole megabytes, so 10.9 MB counts as 10 and triggers
                    // another pass, while 9.9 MB counts as 9 and ends the chain.
                    int bei2 = (int) new File(compressPath).length() / 1024 / 1024;

                    Log.e("MAIN", "视频大小：" + new File(srcPath).length() / 1024 / 1024 + "MB");
                    Log.e("MAIN", "视频大小1：" + new File(srcPath).length());
                    if (bei2 >= 10) {
                        pathslist.add(compressPath);
                        // This output becomes the next input. The intermediate file stays on disk
                        // and its path stays in the list.
                        compressVideo2(context,compressPath,callBack);
                    } else {
                        Log.w("TAG", "onResult === " + compressPath);
                        pathslist.add(compressPath);
                        callBack.onResult(compressPath,pathslist);
                    }
                }
            }
        }.start();

    }
}
