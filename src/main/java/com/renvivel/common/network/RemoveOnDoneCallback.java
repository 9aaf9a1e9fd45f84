/*
 * Unregisters one key from the download registry in onFinally; its success and failure handlers do
 * nothing, so removal rests on that hook alone.
 */
package com.renvivel.common.network;

import com.renvivel.common.guava.LoggingFutureCallback;
import com.renvivel.common.network.FileDownload.DownloadKey;

import java.io.File;

class RemoveOnDoneCallback extends LoggingFutureCallback<File> {
  final DownloadRegistry registry;
  final DownloadKey key;

  RemoveOnDoneCallback(DownloadRegistry registry, DownloadKey key) {
    this.registry = registry;
    this.key = key;
  }

  @Override
  public void onFinally() {
    registry.unregister(key);
  }

  @Override
  public void onSuccess(File result) {}

  @Override
  public void onFailure(Throwable t) {}
}
