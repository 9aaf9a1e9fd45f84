/*
 * Says whether a URL's path ends in .apk in any case; a null or empty URL gives false.
 */
package mk.download.common;

import android.net.Uri;
import android.text.TextUtils;

public class ApkChecker {

	/** 链接的路径是否以 .apk 结尾 (不区分大小写, 不看参数) */
	public static boolean isApkUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		String path = Uri.parse(url).getPath();
		return path != null && path.toLowerCase().endsWith(".apk");
	}
}
