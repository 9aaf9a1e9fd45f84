/*
 * Runnable that captures a DownloadSkuSetsCallback and, on run, passes it to
 * SkuHandler.access$22200; it has the same shape as DownloadSkuSetsRunnable but calls a different
 * SkuHandler method.
 */
package com.renvivel.perfectlib;

final class SkuSetsCompleteRunnable implements Runnable {

  private final SkuHandler.DownloadSkuSetsCallback callback;

  private SkuSetsCompleteRunnable(SkuHandler.DownloadSkuSetsCallback callback) {
    this.callback = callback;
  }

  public static Runnable create(SkuHandler.DownloadSkuSetsCallback callback) {
    return new SkuSetsCompleteRunnable(callback);
  }

  @Override
  public void run() {
    SkuHandler.access$22200(callback);
  }
}
