/*
 * RxJava success Consumer bound to a DownloadSkusCallback, which is fixed at creation. Each
 * emitted android.util.Pair is forwarded with that callback to SkuHandler.onDownloadSuccess.
 */
package com.renvivel.perfectlib;

import android.util.Pair;
import io.reactivex.functions.Consumer;

final class DownloadSkusConsumer implements Consumer {
  private final SkuHandler.DownloadSkusCallback callback;

  private DownloadSkusConsumer(SkuHandler.DownloadSkusCallback callback) {
    this.callback = callback;
  }

  public static Consumer create(SkuHandler.DownloadSkusCallback callback) {
    return new DownloadSkusConsumer(callback);
  }

  @Override
  public void accept(Object result) {
    // An emission that is not a Pair fails this cast with a ClassCastException.
    SkuHandler.onDownloadSuccess(callback, (Pair)result);
  }
}
