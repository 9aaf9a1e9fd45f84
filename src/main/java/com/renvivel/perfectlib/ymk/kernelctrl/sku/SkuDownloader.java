/*
 * Builds SKU download URLs and the download items that name each SKU zip, and checks a downloaded
 * file's MD5. The file handlers call createDownloadItem for their zip type, use getDownloadPath
 * and getDownloadPathWithName to find the folder and the zip, and call isMd5Valid before
 * installing.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.sku;

import android.text.TextUtils;

import com.renvivel.common.concurrent.ThreadFactoryBuilder;
import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuData;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuRecord;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkUrls;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.download.DownloadItem;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.Executors;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class SkuDownloader {

  /** dedicated single-thread scheduler for downloading SKU */
  private static final Scheduler scheduler = Schedulers.from(
      Executors.newSingleThreadExecutor(new ThreadFactoryBuilder().setThreadName("SkuDownloaderThread").setPriority(Thread.MAX_PRIORITY).build()));

  // ----------------------------------------------------------------------------
  // URL
  // ----------------------------------------------------------------------------
  /** build a sku download URL */
  public static String buildSkuPath(SkuRecord skuRecord, DownloadType type) {
    // Example: id 7, guid G and CONTENT_ZIP give base + "/mcsdk/download/sku/7_G_CONTENT_ZIP",
    // the same path NetworkUrls.getDownloadPath gives the SKU's ContentZipItem.
    return NetworkUrls.getBaseUrl() +
        "/mcsdk/download/sku/" +
        skuRecord.getSkuId() +
        "_" +
        skuRecord.getSkuGuid() +
        "_" +
        type;
  }

  // Each of the three types maps to its own item class. Example: SkuData with GUID G and IMAGE_ZIP
  // give an ImageZipItem whose version is "G_IMAGE_ZIP" in folder "sku".
  public static SkuDownloadItem createDownloadItem(SkuData skuData, DownloadType downloadType) {
    switch (downloadType) {
      case CONTENT_ZIP:
        return new ContentZipItem(skuData);
      case IMAGE_ZIP:
        return new ImageZipItem(skuData);
      case DFP_ZIP:
        return new DfpZipItem(skuData);
      default:
        throw new UnsupportedOperationException("DownloadType doesn't match");
    }
  }

  // Delegates to NetworkUrls. AbstractDownloadHandler uses this folder path as the unzip target
  // and the name-bearing path below for the zip itself.
  static String getDownloadPath(DownloadItem downloadItem) {
    return NetworkUrls.getDownloadPath(downloadItem);
  }

  static String getDownloadPathWithName(DownloadItem downloadItem) {
    return NetworkUrls.getDownloadPathWithName(downloadItem);
  }

  // Hashes the whole file with Guava's MD5 and returns the lowercase hex form. Any failure, such
  // as an unreadable file, is logged and returns an empty string instead of throwing.
  private static String md5(String path) {
    try {
      return com.google.common.io.Files.hash(new File(path),
          com.google.common.hash.Hashing.md5()).toString();
    } catch (Throwable error) {
      Logger.d("SkuDownloader", "", error);
      return "";
    }
  }

  // An exact, case-sensitive comparison of the server MD5 text with the computed lowercase hex
  // hash.
  static boolean isMd5Valid(CharSequence md5FromServer, File downloadFile) {
    return TextUtils.equals(md5FromServer, md5(downloadFile.getPath()));
  }

  // ----------------------------------------------------------------------------
  // DownloadItem
  // ----------------------------------------------------------------------------
  public enum DownloadType {
    CONTENT_ZIP, IMAGE_ZIP, DFP_ZIP
  }

  static class SkuItem extends SkuDownloadItem {

    SkuItem(SkuData skuData) {
      super(skuData, skuData.skuGUID, "sku");
    }
  }

  // contains the makeup template
  static class ContentZipItem extends SkuDownloadItem {

    ContentZipItem(SkuData skuData) {
      // The version is the GUID plus "_CONTENT_ZIP", so the three zips of one SKU carry distinct
      // versions while sharing the folder "sku".
      super(skuData, skuData.skuGUID + "_" + DownloadType.CONTENT_ZIP, "sku");
    }
  }

  static class ImageZipItem extends SkuDownloadItem {

    ImageZipItem(SkuData skuData) {
      super(skuData, skuData.skuGUID + "_" + DownloadType.IMAGE_ZIP, "sku");
    }
  }

  static class DfpZipItem extends SkuDownloadItem {

    DfpZipItem(SkuData skuData) {
      super(skuData, skuData.skuGUID + "_" + DownloadType.DFP_ZIP, "sku");
    }
  }

  // basic class of SKU
  public static class SkuDownloadItem implements DownloadItem {

    private final SkuData skuData;
    private final String version; // skuGuid (+ "_" + download type)
    private final String folderName; // "sku"
    private final String url;

    SkuDownloadItem(SkuData skuData, String version, String folderName) {
      this.skuData = skuData;
      this.version = version;
      this.folderName = folderName;
      this.url = "";
    }

    @Override
    public long getId() {
      // The id comes from SkuData, so all items of one SKU share it and only the version tells
      // them apart.
      return skuData.getSkuId();
    }

    @Override
    public String getVersion() {
      return version;
    }

    @Override
    public String getFolderName() {
      return folderName;
    }

    @Override
    public String getUrl() {
      return url;
    }

    SkuData getSkuData() {
      return skuData;
    }
  }
}
