/*
 * Compresses videos by running FFmpeg through the libffmpeg wrapper. loadBinary prepares the
 * binary and reports to an InitListener, and execCommand runs one compression and reports to a
 * CompressListener. Files under 10 MB are returned unchanged. Larger files are re-encoded to H.264
 * and AAC at a size whose longer side is 480, with width and height swapped for 90 or 270 degree
 * rotation.
 */
package com.teltator.photoselector.videocompress;

import android.app.Activity;
import android.media.MediaMetadataRetriever;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.File;

public class Compressor {
    public Activity activity;
    /**
     * Shared FFmpeg instance, obtained from the activity in the constructor.
     */
    public FFmpeg ffmpeg;
    public Compressor(Activity activity){
        this.activity=activity;
        ffmpeg = FFmpeg.getInstance(this.activity);

    }
    public void loadBinary( final InitListener mListener){
        try {
            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {
                @Override
                public void onFailure() {
                    // The async failure and the unsupported-device exception both report the same
                    // message.
                    mListener.onLoadFail("incompatible with this device");
                }

                @Override
                public void onSuccess() {

                    mListener.onLoadSuccess();
                }

                @Override
                public void onFinish() {
                }

                @Override
                public void onStart() {
                }
            });

        } catch (FFmpegNotSupportedException e) {
            // Reported to the InitListener as a load failure.
            e.printStackTrace();
            mListener.onLoadFail("incompatible with this device");
        }
    }

    public void execCommand(String videoPath, final String desVideoURL, final CompressListener mListener)  {
        try {
            try{
                // A missing file gives 0, which skips the shortcut. For example, 10380902 bytes /
                // 1024 / 1024 = 9, which is below 10, so the original path is returned. Exactly 10
                // MB gives 10 and is compressed. Errors here are printed, and compression
                // continues.
                long fileSize = getFileLength(videoPath);
                //小于10M的视频不压缩
                if(fileSize>0&&fileSize/1024/1024<10){
                    mListener.onExecSuccess(videoPath);
                    return;
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            int videoH;
            int videoW;
            try {
                mmr.setDataSource(videoPath);
                // Missing metadata makes Integer.valueOf receive null and throw
                // NumberFormatException, which is reported as "Exception".
                videoH = Integer.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                videoW = Integer.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                mListener.onExecFail("Exception");
                return;
            } finally {
                try {
                    // Runs on both the success and the failure path, so the retriever is always
                    // released.
                    mmr.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            int scaleH= 480;
            int  scaleW= 480;
            // For example, 1920x1080 gives scaleH = 480 / 1920 * 1080 = 270, so the size is
            // "480x270". 1080x1920 gives scaleW = 1080 * 480 / 1920 = 270, so it is "270x480".
            // Square videos take the else branch and become "480x480".
            if(videoW>videoH){
                 scaleH=(int)(480f/videoW*videoH);
            }else{
                 scaleW= (int)(videoW*480*1.f/videoH);
            }
            String scale=scaleW+"x"+scaleH;


            int degree= getRotationInfo(videoPath);
            // At 90 or 270 degrees the size becomes height x width. For example, 1920x1080 stored
            // with rotation 90 becomes "270x480". Any other value keeps width x height.
            switch (degree){
                case 90:
                    scale=scaleH+"x"+scaleW;
                    break;
                case 180:
                    scale=scaleW+"x"+scaleH;
                    break;
                case 270:
                    scale=scaleH+"x"+scaleW;
                    break;
                case 360:
                    scale=scaleW+"x"+scaleH;
                    break;
            }




            // -y overwrites the destination. Video is encoded as libx264 ultrafast at crf 24,
            // audio as AAC 44100 Hz stereo at 96k, and -s applies the computed size.
            String[] command ={"-y", "-i", videoPath,
                    "-strict", "-2", "-vcodec", "libx264", "-preset", "ultrafast",
                    "-crf", "24", "-acodec", "aac", "-ar", "44100", "-ac", "2", "-b:a", "96k",
                    "-s", scale, desVideoURL};

            ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {
                @Override
                public void onProgress(String message) {
                    mListener.onExecProgress(message);
                }
                @Override
                public void onFailure(String s) {
                   mListener.onExecFail(s);
                }


                @Override
                public void onSuccess(String s) {
                    // Reports the destination path, not FFmpeg's output text.
                    mListener.onExecSuccess(desVideoURL);

                }
                @Override
                public void onFinish() {
                }

                @Override
                public void onStart() {
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            e.printStackTrace();
            mListener.onExecFail("Exception");
        }
    }

    /**
     * Returns 0 when the rotation metadata is missing or not numeric.
     */
    private static int getRotationInfo(String sourcev){
    //获取视频方向角度
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        int rotation = 0;
        try {
            retriever.setDataSource(sourcev);
            String rot = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            rotation = Integer.parseInt(rot);
        }catch (NumberFormatException e){

        }finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rotation;
    }
    /***
     * 获取文件指定文件的大小
     *
     */
    public static long getFileLength(String AFilePath) throws Exception {
        // Returns 0 for a file that does not exist.
        long size = 0;
        File file = new File(AFilePath);
        if (file.exists()) {
            size = file.length();
        }
        return size;
    }

}
