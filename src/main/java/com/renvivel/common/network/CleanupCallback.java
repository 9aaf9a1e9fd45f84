/*
 * Cleans up after a download request's file chain ends: on success only the tmp unzip directory is
 * deleted, on failure the downloaded file is deleted recursively as well.
 */
package com.renvivel.common.network;

import com.renvivel.common.utility.FileUtils;
import com.google.common.util.concurrent.FutureCallback;

import java.io.File;

class CleanupCallback implements FutureCallback<File> {
  final DownloadRequests.DownloadRequest request;

  CleanupCallback(DownloadRequests.DownloadRequest request) {
    this.request = request;
  }

  @Override
  public void onSuccess(File result) {
    /** 把解壓縮的檔案刪掉 **/
    deleteTmp();
  }

  @Override
  public void onFailure(Throwable t) {
    FileUtils.deleteRecursively(request.file);
    deleteTmp();
  }

  /**
   * tmpFile stays null when no target directory was set, because only the unzip step assigns it.
   */
  private void deleteTmp() {
    if (request.tmpFile != null) {
      FileUtils.deleteRecursively(request.tmpFile);
    }
  }
}
