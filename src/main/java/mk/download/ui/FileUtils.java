/*
 * Copies a download stream to disk and picks the folder it goes in. getDownloadDir builds a "file"
 * folder under a root that is external storage when it is mounted and a fixed internal path
 * otherwise, creating each level when absent. writeFile copies an InputStream to a path, closes
 * both streams, and on success stores the written file in the static apkFile so later code can
 * reach it.
 */
package mk.download.ui;

import android.annotation.SuppressLint;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

	/** 最近一次写入的安装包, 安装成功后删除 */
	public static File apkFile;

	/**
	 * 把输入流写到 path 指向的文件, 父目录不存在时创建; 写完关闭输入流
	 */
	public static boolean writeFile(String path, InputStream is) {
		File file = new File(path);
		File parent = file.getParentFile();
		// Missing parent folders are created first so that the FileOutputStream below can open the
		// file.
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		OutputStream os = null;
		try {
			os = new FileOutputStream(file);
			// Copies in 8192-byte chunks until read returns -1 at end of stream.
			byte[] buffer = new byte[8192];
			int len;
			while ((len = is.read(buffer)) != -1) {
				os.write(buffer, 0, len);
			}
			os.flush();
			// apkFile changes only after the whole copy and flush succeed, so a failed write
			// leaves the previous value in place.
			apkFile = file;
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (os != null) {
					os.close();
				}
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private static boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	private static String getSdCardPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
	}

	@SuppressLint("SdCardPath")
	public static String getRootPath() {
		if (isSdCardMounted()) {
			return getSdCardPath();
		} else {
			return "/data/data/examplevendor/";
		}
	}

	public static String getDownloadDir() {
		File root = new File(getRootPath() + "ExampleVendor");
		if (!root.exists()) {
			root.mkdirs();
		}
		File file = new File(root, "file");
		if (!file.exists()) {
			file.mkdir();
		}
		// The trailing "/" lets callers append a file name directly.
		return file.toString() + "/";
	}
}
