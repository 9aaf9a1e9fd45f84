package com.renvivel.perfectlib;

import com.google.common.util.concurrent.SettableFuture;

/**
 * Bound to one future. Its a() passes that future to PerfectLib.onReleased and takes no stream
 * value.
 */
final class AsyncCompletionAction implements io.reactivex.functions.Action {
  private final SettableFuture future;

  private AsyncCompletionAction(final SettableFuture future) {
    this.future = future;
  }

  public static io.reactivex.functions.Action create(final SettableFuture future) {
    return new AsyncCompletionAction(future);
  }

  @Override
  public final void run() {
    PerfectLib.onReleased(this.future);
  }
}
