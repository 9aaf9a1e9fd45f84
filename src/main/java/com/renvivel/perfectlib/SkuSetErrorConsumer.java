/*
 * RxJava error Consumer holding a SkuHandler and a cancelable download task. Each Throwable it
 * receives is forwarded with both to SkuHandler.onSkuSetError. Both values are fixed at creation,
 * so one instance covers exactly one task.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import io.reactivex.functions.Consumer;

final class SkuSetErrorConsumer implements Consumer {
  private final SkuHandler handler;
  private final DownloadTaskCancelable source;

  private SkuSetErrorConsumer(SkuHandler handler, DownloadTaskCancelable source) {
    this.handler = handler;
    this.source = source;
  }

  public static Consumer create(SkuHandler handler, DownloadTaskCancelable source) {
    return new SkuSetErrorConsumer(handler, source);
  }

  @Override
  public void accept(Object throwable) {
    SkuHandler.onSkuSetError(handler, source, (Throwable)throwable);
  }
}
