package mk.download.ui;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils2 {

	/** 最近一次写入的安装包, 安装成功后删除 */
	public static File apkFile;

	/**
	 * 把输入流写到 path 指向的文件, 父目录不存在时创建; 写完关闭输入流
	 */
	public static boolean writeFile(String path, InputStream is) {
		File file = new File(path);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		OutputStream os = null;
		try {
			os = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = is.read(buffer)) != -1) {
				os.write(buffer, 0, len);
			}
			os.flush();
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
}
