/*
 * Stateless RxJava Consumer that hands each emitted Boolean to SkuHandler.handleBooleanResult. One
 * shared instance is reused for every subscription.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class BooleanResultConsumer implements Consumer {
  private static final BooleanResultConsumer INSTANCE;

  private BooleanResultConsumer() {}

  public static Consumer getInstance() {
    return INSTANCE;
  }

  static {
    INSTANCE = new BooleanResultConsumer();
  }

  @Override
  public void accept(Object flag) {
    SkuHandler.handleBooleanResult((Boolean)flag);
  }
}
