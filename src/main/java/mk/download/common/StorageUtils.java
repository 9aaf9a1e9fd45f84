/*
 * Picks a storage root and builds the app's download folder beneath it.
 */
package mk.download.common;

import android.annotation.SuppressLint;
import android.os.Environment;

import java.io.File;

public class StorageUtils {

	private static boolean isSdCardMounted(){
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	private static String getSdCardPath(){
		return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
	}

    @SuppressLint("SdCardPath")
	public static String getRootPath() {
		// Falls back to a fixed internal path when external storage is not mounted; both branches
		// end with a separator, which getDownloadDir relies on when appending.
		if (isSdCardMounted()) {
			return getSdCardPath();
		}else {
			return "/data/data/examplecorp/";
		}
	}

    /**获取文件下载目录*/
    public static String getDownloadDir(){
    	
    	File dir = new File(getRootPath() + "ExampleCorp");
    	if (!dir.exists()) {
    		dir.mkdirs();
    	}
    	
    	File newdir = new File(dir, "file");
		if(!newdir.exists()){
			newdir.mkdir();
		}
		
		// The trailing slash lets callers append a file name directly.
		return newdir.toString() + "/";
    }
}
