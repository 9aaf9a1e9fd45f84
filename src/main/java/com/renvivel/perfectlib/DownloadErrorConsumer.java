/*
 * Stateless RxJava error Consumer that hands each Throwable it receives to
 * SkuHandler.onDownloadError. Because it holds no state, one shared instance serves every
 * subscription.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class DownloadErrorConsumer implements Consumer {
  private static final DownloadErrorConsumer INSTANCE;

  private DownloadErrorConsumer() {}

  public static Consumer getInstance() {
    return INSTANCE;
  }

  static {
    INSTANCE = new DownloadErrorConsumer();
  }

  @Override
  public void accept(Object throwable) {
    SkuHandler.onDownloadError((Throwable)throwable);
  }
}
