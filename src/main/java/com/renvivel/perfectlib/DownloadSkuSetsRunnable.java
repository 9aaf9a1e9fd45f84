/*
 * Runnable that keeps a SkuHandler.DownloadSkuSetsCallback and, on each run, passes it to
 * SkuHandler.access$20700 on whichever thread executes the runnable.
 */
package com.renvivel.perfectlib;

final class DownloadSkuSetsRunnable implements Runnable {

  private final SkuHandler.DownloadSkuSetsCallback callback;

  private DownloadSkuSetsRunnable(SkuHandler.DownloadSkuSetsCallback callback) {
    this.callback = callback;
  }

  public static Runnable create(SkuHandler.DownloadSkuSetsCallback callback) {
    return new DownloadSkuSetsRunnable(callback);
  }

  @Override
  public void run() {
    SkuHandler.access$20700(callback);
  }
}
