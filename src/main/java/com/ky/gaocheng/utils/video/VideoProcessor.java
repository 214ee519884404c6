/*
 * Prepares an MP4 re-encode of a file's first video track. processVideo opens the input with an
 * extractor, configures an AVC encoder from that track's size, bit rate and frame rate, opens an
 * MP4 muxer on the output, then calls startProcessing. The extractor, codec and muxer live in
 * fields so that releaseResources, run in a finally block, frees whichever of them was created
 * even when an earlier step threw.
 */
package com.ky.gaocheng.utils.video;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.io.IOException;

/**
 * Holds the input and output files and the extractor, codec and muxer used for one processing run.
 */
public class VideoProcessor {
    private File inputFile;
    private File outputFile;
    private MediaExtractor mediaExtractor;
    private MediaCodec mediaCodec;
    private MediaMuxer mediaMuxer;

    /**
     * Only stores the files; nothing is opened until processVideo.
     */
    public VideoProcessor(File inputFile, File outputFile) {
        this.inputFile = inputFile;
        this.outputFile = outputFile;
    }

    public void processVideo() throws IOException {
        mediaExtractor = new MediaExtractor();
        try {
            mediaExtractor.setDataSource(inputFile.getAbsolutePath());

            // Throws a RuntimeException when no track is video; the finally block still releases
            // the extractor.
            int videoTrackIndex = findVideoTrackIndex(mediaExtractor);
            mediaCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);

            MediaFormat inputFormat = mediaExtractor.getTrackFormat(videoTrackIndex);
            // The encoder gets an AVC format of the source's size, with its bit rate and frame rate
            // where the track gives them, and the color format and key-frame interval an encoder needs.
            int width = inputFormat.getInteger(MediaFormat.KEY_WIDTH);
            int height = inputFormat.getInteger(MediaFormat.KEY_HEIGHT);
            MediaFormat outputFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
            outputFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
            // Fallback example: a 1280x720 track without a bit rate gets 1280 * 720 * 4 =
            // 3,686,400 bps.
            outputFormat.setInteger(MediaFormat.KEY_BIT_RATE, inputFormat.containsKey(MediaFormat.KEY_BIT_RATE)
                    ? inputFormat.getInteger(MediaFormat.KEY_BIT_RATE) : width * height * 4);
            outputFormat.setInteger(MediaFormat.KEY_FRAME_RATE, inputFormat.containsKey(MediaFormat.KEY_FRAME_RATE)
                    ? inputFormat.getInteger(MediaFormat.KEY_FRAME_RATE) : 30);
            // The interval is in seconds, so a key frame is requested every second.
            outputFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            // Passes no surface and no crypto. The encode flag makes this codec an encoder rather
            // than a decoder.
            mediaCodec.configure(outputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

            mediaMuxer = new MediaMuxer(outputFile.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);

            startProcessing();
        } finally {
            releaseResources();
        }
    }

    /**
     * Returns the lowest index whose MIME type starts with video/, so audio and other tracks ahead
     * of it are skipped.
     */
    private int findVideoTrackIndex(MediaExtractor extractor) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime.startsWith("video/")) {
                return i;
            }
        }
        throw new RuntimeException("Input file doesn't contain any video track");
    }

    /**
     * The null checks cover a processVideo call that threw before a field was assigned.
     */
    private void releaseResources() {
        if (mediaExtractor != null) {
            mediaExtractor.release();
        }
        if (mediaCodec != null) {
            try {
                mediaCodec.stop();
            } catch (IllegalStateException e) {
                // a codec that configure refused can't be stopped; release() still frees it
            }
            mediaCodec.release();
        }
        if (mediaMuxer != null) {
            mediaMuxer.release();
        }
    }

    private void startProcessing() {
        // 在这里实现处理视频帧和音频帧的逻辑，以及编码的逻辑。
    }

}
