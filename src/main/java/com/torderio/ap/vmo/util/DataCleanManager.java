package com.torderio.ap.vmo.util;

import android.content.Context;
import android.os.Environment;

import com.torderio.ap.vmo.MainApplication;

import java.io.File;
import java.math.BigDecimal;

/**
 * Helpers for measuring and clearing the application's cache and data directories.
 */
public class DataCleanManager {
	/**
	 * Clears the application's internal cache directory.
	 * 
	 * @param context
	 */
	public static void cleanInternalCache(Context context) {
		// The current time is passed as the cutoff, so every entry last modified before this call
		// is eligible and in effect the whole cache tree is cleared.
		int num = clearCacheFolder(context.getCacheDir(), System.currentTimeMillis());
		CLog.e(MainApplication.appTag, "num :" + num);
	}

	// Deletes files last modified before the given timestamp; returns how many were deleted
	private static int clearCacheFolder(File dir, long numDays) {
		int deletedFiles = 0;
		if (dir != null && dir.isDirectory()) {
			try {
				for (File child : dir.listFiles()) {
					// first delete subdirectories recursively
					if (child.isDirectory()) {
						deletedFiles += clearCacheFolder(child, numDays);
					}

						// then delete the files and subdirectories in this dir
						// only empty directories can be deleted, so subdirs have
						// been done first
					if (child.lastModified() < numDays) {
						// A failed delete is not counted. A subdirectory is counted only if it was
						// emptied above and is itself old enough.
						if (child.delete()) {
							deletedFiles++;
						}
					}
				}
			} catch (Exception e) {
				// If listFiles returns null for an unreadable directory, the exception ends this
				// level's walk, and the count gathered so far is still returned.
				e.printStackTrace();
			}
		}
		return deletedFiles;
	}

	/**
	 * Returns the formatted size of the internal and, if mounted, external cache.
	 * 
	 * @param context
	 * @return
	 */
	public static String getTotalCacheSize(Context context) throws Exception {
		long cacheSize = getFolderSize(context.getCacheDir());
		// The external cache is counted only while storage is mounted.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			cacheSize += getFolderSize(context.getExternalCacheDir());
		}
		return getFormatSize(cacheSize);
	}

	/**
	 * Deletes the internal and, if mounted, external cache.
	 * 
	 * @param context
	 */
	public static void clearAllCache(Context context) {
		deleteDir(context.getCacheDir());
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			deleteDir(context.getExternalCacheDir());
		}
	}

	/**
	 * Recursively deletes the given directory together with its contents.
	 * 
	 * @param dir
	 * @return
	 */
	public static boolean deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			// Stops at the first child that cannot be deleted. Later siblings and this directory
			// are left in place, and false is returned.
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		// A plain file also reaches here and is deleted directly. A directory is deleted only
		// after all its children are gone.
		return dir != null && dir.delete();
	}
	
	public static void cleanWanMeiCache(Context context) {
		// Only the contents of these two directories are removed; the directories themselves stay.
		deleteFilesByDirectory(new File("/data/data/" + context.getPackageName() + "/databases"));
		deleteFilesByDirectory(new File("/data/data/" + context.getPackageName() + "/files"));
	}
	
	private static void deleteFilesByDirectory(File directory) {
		if (directory != null && directory.exists() && directory.isDirectory()) {
			for (File item : directory.listFiles()) {
				if (item.isDirectory()) {
					// The subdirectory is emptied first because File.delete removes only empty
					// directories. Delete results are ignored.
					deleteFilesByDirectory(item);
					item.delete();
				} else {
					item.delete();
				}
			}
		}
	}

	// Total size in bytes of all files below the given directory
	public static long getFolderSize(File file) throws Exception {
		long size = 0;
		try {
			File[] fileList = file.listFiles();
			for (int i = 0; i < fileList.length; i++) {
				// descend into subdirectories
				if (fileList[i].isDirectory()) {
					size = size + getFolderSize(fileList[i]);
				} else {
					size = size + fileList[i].length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}

	/**
	 * Formats a byte count as megabytes, gigabytes or terabytes.
	 * 
	 * @param size
	 * @return
	 */
	public static String getFormatSize(double size) {
		if (size == 0) {
			return "0M";
		}
		// Example: 1,572,864 bytes is 1.5 MB, giving "1.50M". Anything under about 5,243 bytes
		// rounds to "0.00" and is reported as "0M".
		double megaByte = size / 1024 / 1024;
		double gigaByte = megaByte / 1024;
		if (gigaByte < 1) {
			BigDecimal result1 = new BigDecimal(Double.toString(megaByte));
			String result = result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
			if (result.equals("0.00")) {
				return "0M";
			}
			return result + "M";
			
		}
		double teraBytes = gigaByte / 1024;
		if (teraBytes < 1) {
			BigDecimal result2 = new BigDecimal(Double.toString(gigaByte));
			return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "G";
		}
		// Reached from 1024 GB upward. For example, 2^41 bytes gives "2.00T".
		BigDecimal result4 = new BigDecimal(Double.toString(teraBytes));
		return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "T";
	}
}
