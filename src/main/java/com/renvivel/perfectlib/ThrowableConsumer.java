/*
 * Singleton RxJava Consumer that casts each value to Throwable and forwards it to
 * SkuHandler.access$22100; it keeps no state between calls.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class ThrowableConsumer implements Consumer {

  private static final ThrowableConsumer instance = new ThrowableConsumer();

  private ThrowableConsumer() {}

  public static Consumer getInstance() {
    return instance;
  }

  @Override
  public void accept(Object object) {
    SkuHandler.access$22100((Throwable) object);
  }
}
