/*
 * Runs a single FFmpeg command that re-encodes a video to H.264 video and AAC audio. It relays
 * each event of the library's response handler to a caller-supplied callback that has the same
 * five events.
 */
package com.ky.gaocheng.utils.video;

import android.content.Context;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.FFmpegExecuteResponseHandler;

public class VideoCompressionTask {

    public interface VideoCompressionCallback {
        void onCompressionSuccess(String compressedVideoPath);
        void onCompressionProgress(String progress);
        void onCompressionFailure(String errorMessage);
        void onCompressionStart();
        void onCompressionFinish();
    }

    public void compressVideo(Context context, String inputVideoPath, String outputCompressedPath, VideoCompressionCallback callback) {
        FFmpeg ffmpeg = FFmpeg.getInstance(context);
        try {
            // The arguments select libx264 at CRF 23 with the medium preset, a 1000k video target
            // capped at 1200k with a 1500k buffer, and 128k AAC audio. The output path goes last.
            ffmpeg.execute(new String[]{"-i", inputVideoPath, "-c:v", "libx264", "-crf", "23", "-preset", "medium", "-b:v", "1000k",
                                        "-maxrate", "1200k", "-bufsize", "1500k", "-c:a", "aac", "-b:a", "128k",
                                        outputCompressedPath}, new FFmpegExecuteResponseHandler() {
                @Override
                public void onSuccess(String compressedVideoPath) {
                    // Forwards the string the handler receives, not outputCompressedPath.
                    callback.onCompressionSuccess(compressedVideoPath);
                }
                @Override
                public void onProgress(String progress) {
                    callback.onCompressionProgress(progress);
                }
                @Override
                public void onFailure(String errorMessage) {
                    callback.onCompressionFailure(errorMessage);
                }
                @Override
                public void onStart() {
                    callback.onCompressionStart();
                }
                @Override
                public void onFinish() {
                    callback.onCompressionFinish();
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown by execute reach this catch, since getInstance runs before
            // the try. They arrive as a failure message with this prefix.
            callback.onCompressionFailure("Error initializing FFmpeg: " + e.getMessage());
        }
    }
}
