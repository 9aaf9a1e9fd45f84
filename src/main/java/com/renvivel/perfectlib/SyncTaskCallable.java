/*
 * Callable that defers SkuHandler.syncTask until call is invoked. It supplies a cancelable task, a
 * List, a Map, an AtomicInteger and a SyncServerCallback, all captured at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

final class SyncTaskCallable implements Callable {
  private final DownloadTaskCancelable source;
  /**
   * The list, map and counter are stored by reference, so syncTask works on the caller's own
   * objects. Any changes it makes to them are visible to the caller after call returns.
   */
  private final List skuList;
  private final Map skuMap;
  private final AtomicInteger counter;
  private final SkuHandler.SyncServerCallback callback;

  private SyncTaskCallable(DownloadTaskCancelable source, List skuList, Map skuMap, AtomicInteger counter, SkuHandler.SyncServerCallback callback) {
    this.source = source;
    this.skuList = skuList;
    this.skuMap = skuMap;
    this.counter = counter;
    this.callback = callback;
  }

  public static Callable create(DownloadTaskCancelable source, List skuList, Map skuMap, AtomicInteger counter, SkuHandler.SyncServerCallback callback) {
    return new SyncTaskCallable(source, skuList, skuMap, counter, callback);
  }

  @Override
  public Object call() {
    return SkuHandler.syncTask(source, skuList, skuMap, counter, callback);
  }
}
