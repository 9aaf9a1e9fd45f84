/*
 * RxJava Consumer bound to one CheckNeedToUpdateCallback. Each emitted Boolean is passed with that
 * callback to SkuHandler.onCheckUpdate, so create builds a new instance for each caller.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class CheckUpdateConsumer implements Consumer {
  private final SkuHandler.CheckNeedToUpdateCallback callback;

  private CheckUpdateConsumer(SkuHandler.CheckNeedToUpdateCallback callback) {
    this.callback = callback;
  }

  public static Consumer create(SkuHandler.CheckNeedToUpdateCallback callback) {
    return new CheckUpdateConsumer(callback);
  }

  @Override
  public void accept(Object needUpdate) {
    SkuHandler.onCheckUpdate(callback, (Boolean)needUpdate);
  }
}
