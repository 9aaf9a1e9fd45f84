/*
 * Singleton RxJava Consumer that casts each received value to Throwable and forwards it to
 * SkuHandler.access$22600; the instance holds no state.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class SkuDeleteErrorConsumer implements Consumer {

  private static final SkuDeleteErrorConsumer instance = new SkuDeleteErrorConsumer();

  private SkuDeleteErrorConsumer() {}

  public static Consumer getInstance() {
    return instance;
  }

  @Override
  public void accept(Object object) {
    SkuHandler.access$22600((Throwable) object);
  }
}
