/*
 * RxJava function for the groups that groupBy produces: each GroupedObservable is passed, together
 * with a fixed request code, cache strategy, cancelable download task and consumer, to
 * MakeupCamInternal.applyDownloadedObservable, and that result is returned. All five values are
 * captured once in create, so every group handled by one instance shares the same request code,
 * cache strategy, loader and consumer.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

final class ObservableFunction implements Function {
  private final MakeupCamInternal owner;
  private final int requestCode;
  private final DownloadCacheStrategy cacheStrategy;
  private final DownloadTaskCancelable loader;
  private final Consumer consumer;

  private ObservableFunction(MakeupCamInternal owner, int requestCode,
      DownloadCacheStrategy cacheStrategy, DownloadTaskCancelable loader, Consumer consumer) {
    this.owner = owner;
    this.requestCode = requestCode;
    this.cacheStrategy = cacheStrategy;
    this.loader = loader;
    this.consumer = consumer;
  }

  public static Function create(MakeupCamInternal owner, int requestCode,
      DownloadCacheStrategy cacheStrategy, DownloadTaskCancelable loader, Consumer consumer) {
    return new ObservableFunction(owner, requestCode, cacheStrategy, loader, consumer);
  }

  @Override
  public Object apply(Object input) {
    // The input is cast to GroupedObservable; any other emission fails with ClassCastException.
    return MakeupCamInternal.applyDownloadedObservable(owner, requestCode, cacheStrategy, loader, consumer,
        (io.reactivex.observables.GroupedObservable) input);
  }
}
