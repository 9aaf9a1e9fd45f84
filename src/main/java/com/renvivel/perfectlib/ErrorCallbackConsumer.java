/*
 * RxJava error consumer bound to one ProgressResultCallback. Each Throwable it receives goes
 * straight to error(), so a stream failure is reported to that callback.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;
import com.renvivel.videoconsultsdk.api.ProgressResultCallback;

final class ErrorCallbackConsumer implements Consumer {
  private final ProgressResultCallback callback;

  private ErrorCallbackConsumer(final ProgressResultCallback callback) {
    this.callback = callback;
  }

  public static Consumer create(final ProgressResultCallback callback) {
    return new ErrorCallbackConsumer(callback);
  }

  @Override
  public final void accept(final Object value) {
    // A non-Throwable value fails this cast with ClassCastException.
    this.callback.error((Throwable) value);
  }
}
