package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.util.concurrent.ad;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

/**
 * Routes each Throwable, together with the bound future, to PerfectLib.access$8200. Each instance
 * serves a single future.
 */
final class AsyncErrorConsumer implements Consumer {
  private final ad future;

  private AsyncErrorConsumer(final ad future) {
    this.future = future;
  }

  public static Consumer create(final ad future) {
    return new AsyncErrorConsumer(future);
  }

  @Override
  public final void accept(final Object value) {
    PerfectLib.access$8200(this.future, (Throwable) value);
  }
}
