/*
 * RxJava Action that captures a SkuHandler and a cancelable download task, and calls
 * SkuHandler.refreshSkuSet with both when run. It takes the same inputs as SkuSetCompleteAction
 * but calls refreshSkuSet instead of completeSkuSet.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import io.reactivex.functions.Action;

final class SkuSetRefreshAction implements Action {
  private final SkuHandler handler;
  private final DownloadTaskCancelable source;

  private SkuSetRefreshAction(SkuHandler handler, DownloadTaskCancelable source) {
    this.handler = handler;
    this.source = source;
  }

  public static Action create(SkuHandler handler, DownloadTaskCancelable source) {
    return new SkuSetRefreshAction(handler, source);
  }

  @Override
  public void run() {
    SkuHandler.refreshSkuSet(handler, source);
  }
}
