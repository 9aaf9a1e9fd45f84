/*
 * Forwards MakeupCam.Callback outcomes to one ProgressResultCallback. Success becomes complete()
 * with no value, and failure passes the same Throwable to error(). The owner reference is stored
 * but not read by these methods.
 */
package com.renvivel.perfectlib;

import com.renvivel.videoconsultsdk.api.ProgressResultCallback;

/** Wraps a ProgressResultCallback in a MakeupCam.Callback. */
class CompletionCallbackAdapter implements MakeupCam.Callback {
  final StreamingMakeupSource owner;
  final ProgressResultCallback callback;

  CompletionCallbackAdapter(final StreamingMakeupSource owner, final ProgressResultCallback callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void onSuccess() {
    callback.complete();
  }

  @Override
  public void onFailure(final Throwable error) {
    callback.error(error);
  }
}
