package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.util.concurrent.ad;

/**
 * Bound to one future. Its a() passes that future to PerfectLib.access$8400 and takes no stream
 * value.
 */
final class AsyncCompletionAction implements com.renvivel.thirdparty.io.reactivex.functions.a {
  private final ad future;

  private AsyncCompletionAction(final ad future) {
    this.future = future;
  }

  public static com.renvivel.thirdparty.io.reactivex.functions.a create(final ad future) {
    return new AsyncCompletionAction(future);
  }

  @Override
  public final void a() {
    PerfectLib.access$8400(this.future);
  }
}
