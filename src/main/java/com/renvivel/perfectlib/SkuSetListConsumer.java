/*
 * RxJava success Consumer bound to a GetSkuSetListCallback, and each emitted List goes with that
 * callback to SkuHandler.onSkuSetList. SkuSetListErrorConsumer covers the Throwable path for the
 * same callback type.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;
import java.util.List;

final class SkuSetListConsumer implements Consumer {
  private final SkuHandler.GetSkuSetListCallback callback;

  private SkuSetListConsumer(SkuHandler.GetSkuSetListCallback callback) {
    this.callback = callback;
  }

  public static Consumer create(SkuHandler.GetSkuSetListCallback callback) {
    return new SkuSetListConsumer(callback);
  }

  @Override
  public void accept(Object list) {
    SkuHandler.onSkuSetList(callback, (List)list);
  }
}
