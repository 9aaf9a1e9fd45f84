/*
 * RxJava Action that captures a SkuHandler and a cancelable download task, and calls
 * SkuHandler.completeSkuSet with both when run. SkuSetErrorConsumer takes the same two values but
 * forwards to onSkuSetError instead.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import io.reactivex.functions.Action;

final class SkuSetCompleteAction implements Action {
  private final SkuHandler handler;
  private final DownloadTaskCancelable source;

  private SkuSetCompleteAction(SkuHandler handler, DownloadTaskCancelable source) {
    this.handler = handler;
    this.source = source;
  }

  public static Action create(SkuHandler handler, DownloadTaskCancelable source) {
    return new SkuSetCompleteAction(handler, source);
  }

  @Override
  public void run() {
    SkuHandler.completeSkuSet(handler, source);
  }
}
