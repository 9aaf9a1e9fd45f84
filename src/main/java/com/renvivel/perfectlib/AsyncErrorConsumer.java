package com.renvivel.perfectlib;

import com.google.common.util.concurrent.SettableFuture;
import io.reactivex.functions.Consumer;

/**
 * Routes each Throwable, together with the bound future, to PerfectLib.onInitFailed. Each instance
 * serves a single future.
 */
final class AsyncErrorConsumer implements Consumer {
  private final SettableFuture future;

  private AsyncErrorConsumer(final SettableFuture future) {
    this.future = future;
  }

  public static Consumer create(final SettableFuture future) {
    return new AsyncErrorConsumer(future);
  }

  @Override
  public final void accept(final Object value) {
    PerfectLib.onInitFailed(this.future, (Throwable) value);
  }
}
