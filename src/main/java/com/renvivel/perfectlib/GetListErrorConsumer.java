/*
 * RxJava error Consumer bound to one GetListCallback. Each received Throwable is passed with that
 * callback to SkuHandler.onGetListError, and create makes a fresh instance for each callback.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class GetListErrorConsumer implements Consumer {
  private final SkuHandler.GetListCallback callback;

  private GetListErrorConsumer(SkuHandler.GetListCallback callback) {
    this.callback = callback;
  }

  public static Consumer create(SkuHandler.GetListCallback callback) {
    return new GetListErrorConsumer(callback);
  }

  @Override
  public void accept(Object throwable) {
    SkuHandler.onGetListError(callback, (Throwable)throwable);
  }
}
