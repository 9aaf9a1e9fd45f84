/*
 * Rx Consumer that passes each Throwable it receives, together with the SkuRecord captured at
 * creation, to ApplyEffectUtility.onSkuError.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class SkuErrorConsumer3 implements Consumer {

  private final com.renvivel.perfectlib.ymk.database.ymk.sku.SkuRecord sku;

  private SkuErrorConsumer3(final com.renvivel.perfectlib.ymk.database.ymk.sku.SkuRecord sku) {
    this.sku = sku;
  }

  public static Consumer create(final com.renvivel.perfectlib.ymk.database.ymk.sku.SkuRecord sku) {
    return new SkuErrorConsumer3(sku);
  }

  @Override
  public void accept(final Object th) {
    // A value that is not a Throwable throws ClassCastException.
    ApplyEffectUtility.onSkuError(sku, (Throwable) th);
  }
}
