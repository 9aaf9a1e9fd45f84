/*
 * Stateless RxJava Action that forwards completion to SkuHandler.onDownloadComplete. getInstance
 * returns the one instance made in the static initializer, so callers never allocate one.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

final class DownloadCompleteAction implements Action {
  private static final DownloadCompleteAction INSTANCE;

  private DownloadCompleteAction() {}

  public static Action getInstance() {
    return INSTANCE;
  }

  static {
    INSTANCE = new DownloadCompleteAction();
  }

  @Override
  public void run() {
    SkuHandler.onDownloadComplete();
  }
}
