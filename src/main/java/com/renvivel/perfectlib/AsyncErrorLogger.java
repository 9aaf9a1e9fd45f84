package com.renvivel.perfectlib;

import com.google.common.util.concurrent.SettableFuture;
import io.reactivex.functions.Consumer;

/**
 * Passes each Throwable, with the bound future, to PerfectLib.onReleaseFailed. Each instance is
 * tied to a single future.
 */
final class AsyncErrorLogger implements Consumer {
  private final SettableFuture future;

  private AsyncErrorLogger(final SettableFuture future) {
    this.future = future;
  }

  public static Consumer create(final SettableFuture future) {
    return new AsyncErrorLogger(future);
  }

  @Override
  public final void accept(final Object value) {
    PerfectLib.onReleaseFailed(this.future, (Throwable) value);
  }
}
