package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.util.concurrent.ad;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

/**
 * Passes each Throwable, with the bound future, to PerfectLib.access$8500. Each instance is tied
 * to a single future.
 */
final class AsyncErrorLogger implements Consumer {
  private final ad future;

  private AsyncErrorLogger(final ad future) {
    this.future = future;
  }

  public static Consumer create(final ad future) {
    return new AsyncErrorLogger(future);
  }

  @Override
  public final void accept(final Object value) {
    PerfectLib.access$8500(this.future, (Throwable) value);
  }
}
