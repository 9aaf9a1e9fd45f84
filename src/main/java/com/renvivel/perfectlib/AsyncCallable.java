package com.renvivel.perfectlib;

import com.google.common.util.concurrent.SettableFuture;

import java.util.concurrent.Callable;

/**
 * Callable bound to one future. Its call() returns PerfectLib.cleanUpCache evaluated with that
 * future.
 */
final class AsyncCallable implements Callable {
  private final SettableFuture future;

  private AsyncCallable(final SettableFuture future) {
    this.future = future;
  }

  public static Callable create(final SettableFuture future) {
    return new AsyncCallable(future);
  }

  public final Object call() {
    return PerfectLib.cleanUpCache(this.future);
  }
}
