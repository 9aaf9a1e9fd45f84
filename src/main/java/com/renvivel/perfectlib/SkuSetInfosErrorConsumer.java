/*
 * RxJava Consumer that pairs a GetSkuSetInfosWithGuidsCallback with each received Throwable and
 * passes both to SkuHandler.access$20100, so that one callback receives every error delivered to
 * this consumer.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class SkuSetInfosErrorConsumer implements Consumer {

  private final SkuHandler.GetSkuSetInfosWithGuidsCallback callback;

  private SkuSetInfosErrorConsumer(SkuHandler.GetSkuSetInfosWithGuidsCallback callback) {
    this.callback = callback;
  }

  public static Consumer create(SkuHandler.GetSkuSetInfosWithGuidsCallback callback) {
    return new SkuSetInfosErrorConsumer(callback);
  }

  @Override
  public void accept(Object object) {
    SkuHandler.access$20100(callback, (Throwable) object);
  }
}
