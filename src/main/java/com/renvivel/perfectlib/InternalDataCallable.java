/*
 * Callable that captures a cancelable download task and defers SkuHandler.prepareSyncTask(source)
 * until call is invoked. The work then happens on whichever thread calls it, rather than at
 * creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import java.util.concurrent.Callable;

final class InternalDataCallable implements Callable {
  private final DownloadTaskCancelable source;

  private InternalDataCallable(DownloadTaskCancelable source) {
    this.source = source;
  }

  public static Callable create(DownloadTaskCancelable source) {
    return new InternalDataCallable(source);
  }

  @Override
  public Object call() {
    return SkuHandler.prepareSyncTask(source);
  }
}
