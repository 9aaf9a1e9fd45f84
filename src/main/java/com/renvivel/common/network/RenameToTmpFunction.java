/*
 * Unzips a downloaded archive into a tmp directory beside it, records that directory on the
 * request for cleanup, deletes the archive, and returns the directory. Without a target directory,
 * the file passes through.
 */
package com.renvivel.common.network;

import com.renvivel.common.downloader.UnzipHelper;
import com.renvivel.common.utility.FileUtils;
import com.google.common.base.Function;

import java.io.File;

class RenameToTmpFunction implements Function<File, File> {
  final DownloadRequests.DownloadRequest request;

  RenameToTmpFunction(DownloadRequests.DownloadRequest request) {
    this.request = request;
  }

  @Override
  public File apply(File file) {
    if (request.targetDir == null || file == null) {
      return file;
    }
    // For example, /data/a.zip with a key whose string form is k unzips into /data/tmp/k.
    request.tmpFile = new File(file.getParent() + "/tmp/" + request.key);
    UnzipHelper.unzip(file, request.tmpFile);

    // delete zip file
    FileUtils.deleteRecursively(file);
    return request.tmpFile;
  }
}
