/*
 * Moves each top-level entry of the unzip directory into the request's target directory, replacing
 * entries with the same name, and returns that directory. With no target directory or a null
 * input, it passes the input through.
 */
package com.renvivel.common.network;

import com.renvivel.common.utility.FileUtils;
import com.google.common.base.Function;

import java.io.File;

class MoveFilesFunction implements Function<File, File> {
  final DownloadRequests.DownloadRequest request;

  MoveFilesFunction(DownloadRequests.DownloadRequest request) {
    this.request = request;
  }

  @Override
  public File apply(File tmpFile) {
    if (request.targetDir == null || tmpFile == null) {
      return tmpFile;
    }
    if (!request.targetDir.exists()) {
      request.targetDir.mkdirs();
    }
    File[] files = tmpFile.listFiles();
    for (File f : files) {
      File targetFile = new File(request.targetDir.getPath() + "/" + f.getName());
      if (targetFile.exists()) {
        FileUtils.deleteRecursively(targetFile);
      }
      // A failed rename throws, failing the chain so CleanupCallback deletes the download and the
      // tmp directory.
      if (!f.renameTo(targetFile)) {
        throw new RuntimeException("rename failed");
      }
    }
    return request.targetDir;
  }
}
