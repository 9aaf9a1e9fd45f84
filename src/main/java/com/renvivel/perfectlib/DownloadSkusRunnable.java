/*
 * Plain Runnable that captures a DownloadSkusCallback, so SkuHandler.runDownload(callback) runs on
 * whichever thread later calls run, not at creation.
 */
package com.renvivel.perfectlib;

final class DownloadSkusRunnable implements Runnable {
  private final SkuHandler.DownloadSkusCallback callback;

  private DownloadSkusRunnable(SkuHandler.DownloadSkusCallback callback) {
    this.callback = callback;
  }

  public static Runnable create(SkuHandler.DownloadSkusCallback callback) {
    return new DownloadSkusRunnable(callback);
  }

  @Override
  public void run() {
    SkuHandler.runDownload(callback);
  }
}
