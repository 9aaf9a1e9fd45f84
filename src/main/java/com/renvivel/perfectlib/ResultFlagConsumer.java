/*
 * Stateless RxJava Consumer that passes each emitted Boolean to SkuHandler.handleResult. Unlike
 * BooleanResultConsumer, it targets handleResult rather than handleBooleanResult.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class ResultFlagConsumer implements Consumer {
  private static final ResultFlagConsumer INSTANCE;

  private ResultFlagConsumer() {}

  public static Consumer getInstance() {
    return INSTANCE;
  }

  static {
    INSTANCE = new ResultFlagConsumer();
  }

  @Override
  public void accept(Object flag) {
    SkuHandler.handleResult((Boolean)flag);
  }
}
