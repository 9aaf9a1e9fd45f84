package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.util.concurrent.ad;

import java.util.concurrent.Callable;

/**
 * Callable bound to one future. Its call() returns PerfectLib.access$9000 evaluated with that
 * future.
 */
final class AsyncCallable implements Callable {
  private final ad future;

  private AsyncCallable(final ad future) {
    this.future = future;
  }

  public static Callable create(final ad future) {
    return new AsyncCallable(future);
  }

  public final Object call() {
    return PerfectLib.access$9000(this.future);
  }
}
