/*
 * RxJava mapping step that passes each emitted List to SkuHandler.syncSkuList and emits the
 * result. Alongside the list it supplies a SkuHandler, a cancelable task, a double ratio and a
 * SyncServerCallback, all fixed at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import io.reactivex.functions.Function;
import java.util.List;

final class SyncSkuListFunction implements Function {
  private final SkuHandler handler;
  private final DownloadTaskCancelable source;
  private final double ratio;
  private final SkuHandler.SyncServerCallback callback;

  private SyncSkuListFunction(SkuHandler handler, DownloadTaskCancelable source, double ratio, SkuHandler.SyncServerCallback callback) {
    this.handler = handler;
    this.source = source;
    this.ratio = ratio;
    this.callback = callback;
  }

  public static Function create(SkuHandler handler, DownloadTaskCancelable source, double ratio, SkuHandler.SyncServerCallback callback) {
    return new SyncSkuListFunction(handler, source, ratio, callback);
  }

  @Override
  public Object apply(Object list) {
    // Unlike SyncListMapper, this step supplies no counters, and only the list changes from one
    // emission to the next.
    return SkuHandler.syncSkuList(handler, source, ratio, callback, (List)list);
  }
}
