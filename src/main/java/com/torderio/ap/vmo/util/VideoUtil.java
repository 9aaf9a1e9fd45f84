/*
 * Reads facts about a video: its pixel width and height through MediaMetadataRetriever, a
 * thumbnail frame with a bundled placeholder image as fallback, and its duration in milliseconds
 * through a prepared MediaPlayer. Two formatters turn a count of seconds into display strings.
 */
package com.torderio.ap.vmo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.model.MediaModel;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.IOException;

@NBSInstrumented
public class VideoUtil {

	public static MediaModel getVideoInfo(String videoPath) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		retriever.setDataSource(videoPath);
		MediaModel media = new MediaModel();
		// extractMetadata returns each dimension as a string, which Integer.valueOf parses before
		// storing it in the model.
		media.setHeight(Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
		media.setWidth(Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)));
		return media;
	}

	public static Bitmap getVideoThumb(Context context, String path) {
		// The placeholder icon_photo_default is returned when the path is empty, the file is
		// missing, no frame can be extracted, or setDataSource or extraction throws.
		if (!TextUtils.isEmpty(path) && new File(path).exists()){
			MediaMetadataRetriever media = new MediaMetadataRetriever();
			try{
				media.setDataSource(path);
				Bitmap bitmap = media.getFrameAtTime();
				if(bitmap==null){
					bitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.icon_photo_default);
				}
				return bitmap;
			}catch (Exception e){
				e.printStackTrace();
				return NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.icon_photo_default);
			}

		}
		return NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.icon_photo_default);
	}

	/**
	 * 获取视频时长
	 * @param url
	 * @return
     */
	public static int getVideoDuration(String url){
		// prepare runs synchronously, so this call blocks until the source is loaded. release in
		// finally frees the player both when the duration is returned and when an IOException
		// leads to the fallback 0.
		MediaPlayer player = new MediaPlayer();
		try {
			player.setDataSource(url);
			player.prepare();
			return player.getDuration();//获取视频时长,毫秒为单位
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			player.release();
		}
		return 0;
	}

	/**
	 * 将秒数格式化为时长字符串
	 * 
	 * @param size
	 *            秒数
	 */
	public static String getFormatDurationSize(int size) {
		// Minutes and seconds are not padded: 125 gives 2'5'' and 45 gives 45''.
		String sizeStr = size + "''";
		if (size > 60) {
			sizeStr = size / 60 + "'" + size % 60 + "''";
		}
		return sizeStr;
	}

	/**
	 * 将秒数格式化为 mm:ss
	 *
	 * @param size
	 *            秒数
	 */
	public static String getFormatDurationSize2(int size) {
		String sizeStr;
		// Both parts are padded to two digits, and minutes are not capped: 125 gives 02:05, 3725
		// gives 62:05, and 7 gives 00:07.
		if (size > 60) {
			sizeStr = "";
			int minute = size/60;//分
			if(minute>=10){
				sizeStr = sizeStr + minute;//10
			}else{
				sizeStr = sizeStr + "0"+ minute;//02
			}
			sizeStr = sizeStr +":";

			int second = size%60;//秒
			if(second>=10){
				sizeStr = sizeStr + second;//10
			}else{
				sizeStr = sizeStr + "0"+ second;//02
			}
		}else{
			if(size >= 10){
				sizeStr = "00:"+size;
			}else{
				sizeStr = "00:0"+size;//02
			}
		}
		return sizeStr;
	}

}
