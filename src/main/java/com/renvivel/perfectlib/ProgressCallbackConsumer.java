/*
 * Consumer for a stream of Double progress values. Each value is passed, together with the bound
 * ProgressResultCallback, to StreamingMakeupSource.access$5700.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;
import com.renvivel.videoconsultsdk.api.ProgressResultCallback;

final class ProgressCallbackConsumer implements Consumer {
  private final ProgressResultCallback callback;

  private ProgressCallbackConsumer(final ProgressResultCallback callback) {
    this.callback = callback;
  }

  public static Consumer create(final ProgressResultCallback callback) {
    return new ProgressCallbackConsumer(callback);
  }

  @Override
  public final void accept(final Object value) {
    // A non-Double item fails this cast with ClassCastException, while a null passes the cast
    // unchanged.
    StreamingMakeupSource.access$5700(this.callback, (Double) value);
  }
}
