/*
 * Singleton RxJava Consumer that casts each received object to Throwable and passes it to
 * SkuHandler.access$22800; a non-Throwable argument throws ClassCastException.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class ClearErrorConsumer implements Consumer {

  private static final ClearErrorConsumer instance = new ClearErrorConsumer();

  private ClearErrorConsumer() {}

  public static Consumer getInstance() {
    return instance;
  }

  @Override
  public void accept(Object object) {
    SkuHandler.access$22800((Throwable) object);
  }
}
