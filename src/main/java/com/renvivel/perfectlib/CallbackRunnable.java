/*
 * Defers StreamingMakeupSource.access$6600 with a bound owner and ProgressResultCallback until
 * run, so the call can be posted to another thread. Both references are fixed at creation and
 * reused on every run.
 */
package com.renvivel.perfectlib;

import com.renvivel.videoconsultsdk.api.ProgressResultCallback;

final class CallbackRunnable implements Runnable {
  private final StreamingMakeupSource owner;
  private final ProgressResultCallback callback;

  private CallbackRunnable(
    final StreamingMakeupSource owner,
    final ProgressResultCallback callback) {
    this.owner = owner;
    this.callback = callback;
  }

  public static Runnable create(
    final StreamingMakeupSource owner,
    final ProgressResultCallback callback) {
    return new CallbackRunnable(owner, callback);
  }

  public final void run() {
    StreamingMakeupSource.access$6600(this.owner, this.callback);
  }
}
