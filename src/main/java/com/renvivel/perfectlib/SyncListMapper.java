/*
 * RxJava mapping step that hands each emitted List batch to SkuHandler.syncSkuBatch and emits the
 * result. Alongside the batch it passes state fixed at creation: the handler, a cancelable task, a
 * sync callback, a double threshold and two AtomicIntegers.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import io.reactivex.functions.Function;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

final class SyncListMapper implements Function {
  private final SkuHandler handler;
  private final DownloadTaskCancelable source;
  /**
   * Both counters are the caller's objects, stored by reference and not copied. Every batch this
   * instance maps therefore sees and updates the same values, and these updates stay atomic across
   * threads.
   */
  private final AtomicInteger counter;
  private final SkuHandler.SyncServerCallback callback;
  private final double threshold;
  private final AtomicInteger completedCounter;

  private SyncListMapper(SkuHandler handler, DownloadTaskCancelable source, AtomicInteger counter, SkuHandler.SyncServerCallback callback, double threshold, AtomicInteger completedCounter) {
    this.handler = handler;
    this.source = source;
    this.counter = counter;
    this.callback = callback;
    this.threshold = threshold;
    this.completedCounter = completedCounter;
  }

  public static Function create(SkuHandler handler, DownloadTaskCancelable source, AtomicInteger counter, SkuHandler.SyncServerCallback callback, double threshold, AtomicInteger completedCounter) {
    return new SyncListMapper(handler, source, counter, callback, threshold, completedCounter);
  }

  @Override
  public Object apply(Object batch) {
    return SkuHandler.syncSkuBatch(handler, source, counter, callback, threshold, completedCounter, (List)batch);
  }
}
