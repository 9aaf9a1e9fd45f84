/*
 * RxJava Consumer bound to one SKU key. Each emitted Boolean is passed with that key to
 * SkuHandler.updateCheckFlag, so each key needs its own instance.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class SkuFlagConsumer2 implements Consumer {
  private final String skuKey;

  private SkuFlagConsumer2(String skuKey) {
    this.skuKey = skuKey;
  }

  public static Consumer create(String skuKey) {
    return new SkuFlagConsumer2(skuKey);
  }

  @Override
  public void accept(Object flag) {
    SkuHandler.updateCheckFlag(skuKey, (Boolean)flag);
  }
}
