package mk.download.ui;

import android.annotation.SuppressLint;
import android.os.Environment;

import java.io.File;

public class FileUtils3 {

	private static boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	private static String getSdCardPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
	}

	/**
	 * Returns the external storage root with a trailing separator when it is mounted, otherwise a
	 * fixed internal path.
	 */
	@SuppressLint("SdCardPath")
	public static String getRootPath() {
		if (isSdCardMounted()) {
			return getSdCardPath();
		} else {
			return "/data/data/examplevendor/";
		}
	}

	/**
	 * The results of mkdirs and mkdir are ignored, so the returned path may not exist.
	 */
	public static String getDownloadDir() {
		File root = new File(getRootPath() + "ExampleVendor");
		if (!root.exists()) {
			root.mkdirs();
		}
		File file = new File(root, "file");
		if (!file.exists()) {
			file.mkdir();
		}
		return file.toString() + "/";
	}
}
