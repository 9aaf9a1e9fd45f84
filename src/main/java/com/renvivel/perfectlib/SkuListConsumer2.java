/*
 * Singleton RxJava Consumer that casts each received value to List and passes it to
 * SkuHandler.access$22000 without retaining it.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

import java.util.List;

final class SkuListConsumer2 implements Consumer {

  private static final SkuListConsumer2 instance = new SkuListConsumer2();

  private SkuListConsumer2() {}

  public static Consumer getInstance() {
    return instance;
  }

  @Override
  public void accept(Object object) {
    SkuHandler.access$22000((List) object);
  }
}
