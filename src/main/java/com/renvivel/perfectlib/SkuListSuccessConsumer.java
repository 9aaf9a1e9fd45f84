/*
 * Singleton RxJava Consumer that casts each value to List and forwards it to
 * SkuHandler.access$22500; a non-List value throws ClassCastException.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

import java.util.List;

final class SkuListSuccessConsumer implements Consumer {

  private static final SkuListSuccessConsumer instance = new SkuListSuccessConsumer();

  private SkuListSuccessConsumer() {}

  public static Consumer getInstance() {
    return instance;
  }

  @Override
  public void accept(Object object) {
    SkuHandler.access$22500((List) object);
  }
}
