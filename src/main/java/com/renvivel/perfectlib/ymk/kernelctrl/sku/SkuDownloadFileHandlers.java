/*
 * Checks and installs the three zips downloaded for a SKU: template content, room images and DFP
 * images. Each handler finds its zip through SkuDownloader, checks it against the MD5 stored in
 * SkuData and unzips it into the SKU's download folder, and the content handler also parses the
 * makeup template. CompositeFileHandler drives all three and exposes the parsed template, and
 * getResult and release work only after install has parsed the content zip.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.sku;

import com.renvivel.common.downloader.UnzipHelper;
import com.renvivel.common.utility.FileUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.common.utility.SneakyThrow;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuData;
import com.renvivel.perfectlib.ymk.model.YmkModel;
import com.renvivel.perfectlib.ymk.template.Template2;
import com.google.common.collect.ImmutableList;

import java.io.File;
import java.io.IOException;

public final class SkuDownloadFileHandlers {

  /**
   * A composite file handler that holds the content, image and DFP zip handlers
   */
  public static class CompositeFileHandler extends BaseFileHandler {

    private final ContentZipHandler contentHandler;
    private final ImageZipHandler imageHandler;
    private final DfpZipHandler dfpHandler;

    public CompositeFileHandler(SkuData skuData) {
      super(skuData);
      // All three use useTempFile false, so each unzips into a temp folder first and then moves
      // the files to the final download path.
      contentHandler = new ContentZipHandler(skuData, false);
      imageHandler = new ImageZipHandler(skuData, false);
      dfpHandler = new DfpZipHandler(skuData, false);
    }

    @Override
    public void install(boolean deleteZipAfterParse) {
      final Iterable<FileHandler> handlers = ImmutableList.of(contentHandler, imageHandler, dfpHandler);
      for (FileHandler handler : handlers) {
        // Zips that are missing or fail the MD5 check are skipped. If the content zip is skipped,
        // getResult and release throw IllegalStateException.
        if (handler.isFileReady()) {
          handler.install(deleteZipAfterParse);
        }
      }
    }

    public Template2.ParseContext getResult() {
      return contentHandler.getResult();
    }

    public void release() {
      contentHandler.release();
    }
  }

  public interface FileHandler {

    /**
     * check whether the downloaded file exists and matches its md5
     *
     * @return handler file ready for install
     */
    boolean isFileReady();

    /**
     * uncompress the downloaded file, optionally deleting it afterwards
     */
    void install(boolean deleteDownload);

    /** @return md5 string */
    String getMd5();
  }

  public static class BaseFileHandler {

    SkuData skuData;

    BaseFileHandler(SkuData skuData) {
      this.skuData = skuData;
    }

    public void install(boolean deleteZipAfterParse) {
    }
  }

  /**
   * A handler that process downloaded zip file from web (uncompress, etc)
   */
  abstract static class AbstractDownloadHandler implements FileHandler {

    final SkuDownloader.SkuDownloadItem downloadItem;
    /**
     * When true, the temp path is both the unzip target and the final location, and install leaves
     * it in place.
     */
    private final boolean useTempFile;

    AbstractDownloadHandler(SkuDownloader.SkuDownloadItem downloadItem, boolean useTempFile) {
      this.downloadItem = downloadItem;
      this.useTempFile = useTempFile;
    }

    public String getDownloadFilePath() {
      if (useTempFile) {
        return getTempFilePath();
      } else {
        return SkuDownloader.getDownloadPath(downloadItem);
      }
    }

    private String getTempFilePath() {
      return SkuDownloader.getDownloadPath(downloadItem) + "_temp";
    }

    @Override
    public void install(boolean deleteDownload) {
      // With useTempFile false, safePath is the final folder and originPath its "_temp" sibling.
      // With true, both name the same folder.
      final File safePath = new File(getDownloadFilePath());
      final File originPath = new File(getTempFilePath());
      final File downloadFile = getDownloadFile();
      try {
        // uncompress file
        UnzipHelper.unzip(downloadFile, originPath);
        // If the final folder does not exist yet, a rename moves the whole tree. Otherwise the
        // files are copied over the existing folder.
        if (!useTempFile) {
          if (!safePath.exists()) {
            if (!originPath.renameTo(safePath)) {
              throw new IOException("Can't rename src=\"" + originPath + "\" to dst=\"" + safePath + "\"");
            }
          } else {
            FileUtils.copy(originPath, safePath);
          }
        }
      } catch (Throwable ex) {
        // Any failure, checked or not, leaves install as an unchecked throw.
        throw SneakyThrow.toRuntime(ex);
      } finally {
        // Runs on success and failure alike: the temp folder is removed and, when asked, the zip
        // too, so a failed install still deletes the download.
        if (!useTempFile) {
          FileUtils.delete(originPath);
        }
        if (deleteDownload) {
          FileUtils.delete(downloadFile);
        }
      }
    }

    @Override
    public boolean isFileReady() {
      final File downloadFile = getDownloadFile();
      try {
        // A file with a wrong MD5 throws into the catch below, which deletes the file and reports
        // false, so the next check sees no file.
        if (downloadFile.exists()) {
          final boolean isValidMD5 = SkuDownloader.isMd5Valid(getMd5(), downloadFile);
          Logger.info("SkuDownloadFileHandlers", "[isFileReady] downloadFile=" + downloadFile + ", isFileExisting=true, isValidMD5=" + isValidMD5);
          if (!isValidMD5) {
            throw new RuntimeException("MD5 check failed");
          }
          return true;
        } else {
          Logger.info("SkuDownloadFileHandlers", "[isFileReady] downloadFile=" + downloadFile + ", isFileExisting=false");
          return false;
        }
      } catch (Throwable ignored) {
        // delete file that downloaded
        FileUtils.delete(downloadFile);
        return false;
      }
    }

    /**
     * This path includes the zip's file name, while getDownloadFilePath is the folder the zip is
     * unpacked into.
     */
    File getDownloadFile() {
      return new File(SkuDownloader.getDownloadPathWithName(downloadItem));
    }
  }

  static class ContentZipHandler extends AbstractDownloadHandler {

    private Template2.ParseContext result;

    ContentZipHandler(SkuData skuData, boolean useTmpFile) {
      super(SkuDownloader.createDownloadItem(skuData, SkuDownloader.DownloadType.CONTENT_ZIP), useTmpFile);
    }

    @Override
    public void install(boolean deleteZipAfterParse) {
      // Unzips first, then parses makeup_template.xml from the final folder, which is passed with
      // a trailing separator.
      super.install(deleteZipAfterParse);
      final File safePath = new File(getDownloadFilePath());
      result = Template2.parse(safePath.getAbsolutePath() + File.separator, "makeup_template.xml", YmkModel.ResourceSource.SKU);
      // A parse error is logged with the item's version, which is the GUID plus "_CONTENT_ZIP",
      // and rethrown unchecked. The error-carrying context stays in result.
      if (result.getError() != null) {
        final String TAG = "SkuDownloadFileHandlers";
        Logger.d(TAG, "parse template got exception, sku GUID: " + downloadItem.getVersion(), result.getError());
        throw SneakyThrow.toRuntime(result.getError());
      }
    }

    public Template2.ParseContext getResult() {
      assertResult();
      return result;
    }

    public void release() {
      assertResult();
      //noinspection ConstantConditions
      Template2.release(result);
    }

    /**
     * Guards getResult and release, because result stays null until install has run its parse
     * step.
     */
    private void assertResult() {
      if (result == null) {
        throw new IllegalStateException("ProcessResult is null. Maybe ZIP not exist, didn't call #unzipAndParse(), or parsing failed?");
      }
    }

    /**
     * Each subclass supplies the SkuData MD5 of its own zip, and isFileReady compares that with
     * the file's hash.
     */
    @Override
    public String getMd5() {
      return downloadItem.getSkuData().getContentZipMd5();
    }
  }

  static class ImageZipHandler extends AbstractDownloadHandler {

    ImageZipHandler(SkuData skuData, boolean useTempFile) {
      super(SkuDownloader.createDownloadItem(skuData, SkuDownloader.DownloadType.IMAGE_ZIP), useTempFile);
    }

    @Override
    public String getMd5() {
      return downloadItem.getSkuData().getSkuImagesRoomZipMd5();
    }
  }

  static class DfpZipHandler extends AbstractDownloadHandler {

    DfpZipHandler(SkuData skuData, boolean useTempFile) {
      super(SkuDownloader.createDownloadItem(skuData, SkuDownloader.DownloadType.DFP_ZIP), useTempFile);
    }

    @Override
    public String getMd5() {
      return downloadItem.getSkuData().getSkuImagesDfpZipMd5();
    }
  }
}
