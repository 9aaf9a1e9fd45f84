/*
 * Rx Consumer that passes each emitted value, cast to a ProgressPair, to
 * ApplyEffectUtility.handleDownloadResult together with the callback fixed at creation.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class CallbackConsumer implements Consumer {

  private final MakeupCam.DownloadAndApplyCallback callback;

  private CallbackConsumer(final MakeupCam.DownloadAndApplyCallback callback) {
    this.callback = callback;
  }

  public static Consumer create(final MakeupCam.DownloadAndApplyCallback callback) {
    return new CallbackConsumer(callback);
  }

  @Override
  public void accept(final Object value) {
    // Any other value type fails here with ClassCastException before the callback is reached.
    ApplyEffectUtility.handleDownloadResult(callback, (com.renvivel.common.network.Pair2.ProgressPair) value);
  }
}
