/*
 * RxJava error Consumer bound to a GetSkuSetListCallback. Each received Throwable is forwarded
 * with that callback to SkuHandler.onSkuSetListError, as the counterpart of SkuSetListConsumer's
 * success route.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class SkuSetListErrorConsumer implements Consumer {
  private final SkuHandler.GetSkuSetListCallback callback;

  private SkuSetListErrorConsumer(SkuHandler.GetSkuSetListCallback callback) {
    this.callback = callback;
  }

  public static Consumer create(SkuHandler.GetSkuSetListCallback callback) {
    return new SkuSetListErrorConsumer(callback);
  }

  @Override
  public void accept(Object throwable) {
    SkuHandler.onSkuSetListError(callback, (Throwable)throwable);
  }
}
