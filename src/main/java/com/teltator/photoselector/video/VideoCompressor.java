/*
 * Compresses a video with FFmpeg through the libffmpeg wrapper held in ffmpeg, and loadFFmpeg
 * reports through LoadCallback whether the binary could be loaded. compress passes files under 10
 * MiB back unchanged. For larger files it reads width, height and rotation with
 * MediaMetadataRetriever, fits the frame into 480 px on its longer side, and runs one FFmpeg
 * command whose outcome reaches VideoCompressListener.
 */
package com.teltator.photoselector.video;

import android.app.Activity;
import android.media.MediaMetadataRetriever;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.FFmpegExecuteResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpegLoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.File;

public class VideoCompressor {

    public Activity activity;
    public FFmpeg ffmpeg;

    public VideoCompressor(Activity activity) {
        this.activity = activity;
        ffmpeg = FFmpeg.getInstance(this.activity);
    }

    /**
     * The onFailure() override reports "incompatible with this device" and onSuccess() reports success. On
     * FFmpegNotSupportedException the stack trace is printed and callback receives onFailure.
     */
    public void loadFFmpeg(final LoadCallback callback) {
        try {
            ffmpeg.loadBinary(new FFmpegLoadBinaryResponseHandler() {
                @Override
                public void onFailure() {
                    callback.onFailure("incompatible with this device");
                }

                @Override
                public void onSuccess() {
                    callback.onSuccess();
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onFinish() {

                }
            });
        } catch (FFmpegNotSupportedException e) {
            e.printStackTrace();
            callback.onFailure("incompatible with this device");
        }

    }

    public void compress(final String inPath, final String outputPath, final VideoCompressListener listener) {
        try {
            try {
                long size = getFileSize(inPath);
                // Whole mebibytes by integer division: 5,000,000 bytes gives 4, so any file from 1
                // to 10,485,759 bytes is passed back as is. A size of 0, as for a missing file,
                // goes on to compression.
                long s = size / 1024 / 1024;
                if (size > 0 && s < 10) {
                    listener.onSuccess(inPath);
                    return;
                }
            } catch (Exception e) {
                // A failure to read the size is only logged, and compression goes ahead.
                e.printStackTrace();
            }
            MediaMetadataRetriever retr = new MediaMetadataRetriever();
            int height;
            int width;
            try {
                retr.setDataSource(inPath);
                // If the height or width metadata is absent, Integer.valueOf throws
                // NumberFormatException, which is reported to the listener as a failure.
                height = Integer.valueOf(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)); // 视频高度
                width = Integer.valueOf(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)); // 视频宽度
            } catch (NumberFormatException e) {
                e.printStackTrace();
                listener.onFailure("Exception");
                return;
            } finally {
                // The retriever is released on every exit from the try, including the early return
                // after a parse failure.
                try {
                    retr.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            int newH = 480;
            int newW = 480;
            // Fits into 480: 1920x1080 gives 480x270, 1080x1920 gives 270x480, and a square
            // 720x720 takes the else branch and stays 480x480.
            if (width > height) {
                newH = (int) ((1.0f * newW / width) * height);
            } else {
                newW = (int) (width * newH * 1.0f / height);
            }
            int rotation = getRotation(inPath);
            String size = newW + "x" + newH;
            // For 90 or 270 degrees the two sides are swapped, so a 1920x1080 video with rotation
            // 90 gets "270x480"; 180, 360 and any other value keep the order.
            switch (rotation) {
                case 90:
                    size = newH + "x" + newW;
                    break;
                case 180:
                    size = newW + "x" + newH;
                    break;
                case 270:
                    size = newH + "x" + newW;
                    break;
                case 360:
                    size = newW + "x" + newH;
                    break;
            }
            // paths are passed as single arguments so that spaces in them stay intact
            String[] cmd = new String[]{"-y", "-i", inPath, "-strict", "-2", "-vcodec", "libx264", "-preset", "ultrafast",
                    "-crf", "24", "-acodec", "aac", "-ar", "44100", "-ac", "2", "-b:a", "96k", "-s", size, outputPath};

            // -y overwrites an existing output and -strict -2 permits experimental encoders. Video
            // is encoded as H.264 with the ultrafast preset at CRF 24, audio as AAC at 44100 Hz in
            // two channels at 96 kbit/s, and the frame is scaled to size by -s.
            ffmpeg.execute(cmd, new FFmpegExecuteResponseHandler() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(String s) {
                    // Success reports outputPath, not the string FFmpeg passes.
                    listener.onSuccess(outputPath);
                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onProgress(String s) {
                    // Progress and failure pass FFmpeg's own text through unchanged.
                    listener.onProgress(s);
                }

                @Override
                public void onFailure(String s) {
                    listener.onFailure(s);
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            // Raised by execute while another FFmpeg command is still running, and reported to the
            // listener as a plain failure.
            e.printStackTrace();
            listener.onFailure("Exception");
        }
    }

    private static int getRotation(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            try {
                // If the rotation cannot be read as an integer, absent metadata included, the
                // method returns 0.
                return Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            } catch (Exception e) {}
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {}
        }
    }

    /**
     * A missing file gives 0, which compress treats as an unknown size and compresses anyway.
     */
    public static long getFileSize(String path) throws Exception {
        File f = new File(path);
        if (f.exists()) {
            return f.length();
        } else {
            return 0;
        }
    }
}
