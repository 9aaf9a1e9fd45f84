/*
 * RxJava Consumer bound to a GetSkuSetInfosWithGuidsCallback; each List it receives is passed with
 * that callback to SkuHandler.access$20000. It mirrors SkuSetInfosErrorConsumer, which forwards
 * Throwables together with the same callback type.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

import java.util.List;

final class SkuSetInfosSuccessConsumer implements Consumer {

  private final SkuHandler.GetSkuSetInfosWithGuidsCallback callback;

  private SkuSetInfosSuccessConsumer(SkuHandler.GetSkuSetInfosWithGuidsCallback callback) {
    this.callback = callback;
  }

  public static Consumer create(SkuHandler.GetSkuSetInfosWithGuidsCallback callback) {
    return new SkuSetInfosSuccessConsumer(callback);
  }

  @Override
  public void accept(Object object) {
    SkuHandler.access$20000(callback, (List) object);
  }
}
