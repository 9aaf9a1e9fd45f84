/*
 * Reads entries straight out of the installed APK, which is found through
 * ApplicationInfo.sourceDir and opened as a ZipFile. Asset paths become zip entry names by
 * prefixing assets/. Streaming reads close the ZipFile here only on failure, while copies always
 * close it once extraction ends.
 */
package com.renvivel.common.android;

import android.content.Context;

import com.renvivel.common.zip.UnzipEntryStream;
import com.renvivel.common.zip.ZipExtractor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipFile;

/** The loader for app assets. */
public final class AssetLoader {

	/**
	 * Gets the input stream of the {@code assetPath}.
	 */
	public static InputStream openAsset(Context context, String assetPath) throws IOException {
		return openFromZip(context, "assets/" + assetPath);
	}

  /**
   * On success the open ZipFile is not closed here and is reachable only through the returned
   * stream; on any failure it is closed and the original error is rethrown.
   */
  public static InputStream openFromZip(Context context, String path) throws IOException {
    ZipFile zipFile = openApk(context);
    try {
      return UnzipEntryStream.openClosingZip(zipFile, path, true);
    } catch (Throwable e) {
      try {
        zipFile.close();
      } catch (Throwable ignore) {
      }
      throw e;
    }
  }

  public static ZipFile openApk(Context context) throws IOException {
    return new ZipFile(getApkFile(context));
  }

	/** Copy the asset from {@code assetPath} to {@code destinationFile}. */
	public static void copyAsset(Context context, String assetPath, File destinationFile) throws IOException {
    copyFromZip(context, "assets/" + assetPath, destinationFile);
  }

  /**
   * The ZipFile is closed whether extraction succeeds or throws; errors from closing are ignored
   * so they can't replace an extraction error.
   */
  public static void copyFromZip(Context context, String path, File file) throws IOException {
    ZipFile zipFile = openApk(context);
    try {
      ZipExtractor.extractEntry(zipFile, path, file);
    } finally {
      try {
        zipFile.close();
      } catch (Throwable ignore) {
      }
    }
  }

  /**
   * sourceDir is the path of the app's installed base APK.
   */
  public static File getApkFile(Context context) {
    return new File(context.getApplicationInfo().sourceDir);
  }
}
