/*
 * Holds one ProgressResultCallback and, when run, passes it to StreamingMakeupSource.access$6700,
 * so that call can be queued on an executor or handler. No owner instance is bound.
 */
package com.renvivel.perfectlib;

import com.renvivel.videoconsultsdk.api.ProgressResultCallback;

final class CallbackCompleteRunnable implements Runnable {
  private final ProgressResultCallback callback;

  private CallbackCompleteRunnable(final ProgressResultCallback callback) {
    this.callback = callback;
  }

  public static Runnable create(final ProgressResultCallback callback) {
    return new CallbackCompleteRunnable(callback);
  }

  public final void run() {
    StreamingMakeupSource.access$6700(this.callback);
  }
}
