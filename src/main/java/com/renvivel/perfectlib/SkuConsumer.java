/*
 * Rx Consumer that keeps one SkuRecord from creation and, for each emitted SkuRecord, calls
 * ApplyEffectUtility.onSkuLoaded with the captured record first and the emitted one second.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class SkuConsumer implements Consumer {

  private final com.renvivel.perfectlib.ymk.database.ymk.sku.SkuRecord sku;

  private SkuConsumer(final com.renvivel.perfectlib.ymk.database.ymk.sku.SkuRecord sku) {
    this.sku = sku;
  }

  public static Consumer create(final com.renvivel.perfectlib.ymk.database.ymk.sku.SkuRecord sku) {
    return new SkuConsumer(sku);
  }

  @Override
  public void accept(final Object value) {
    ApplyEffectUtility.onSkuLoaded(sku, (com.renvivel.perfectlib.ymk.database.ymk.sku.SkuRecord) value);
  }
}
