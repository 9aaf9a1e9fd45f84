/*
 * As a MakeupCam.Callback, onSuccess calls complete() on the wrapped ProgressResultCallback and
 * onFailure passes the Throwable unchanged to error(). The owner field is not read here.
 */
package com.renvivel.perfectlib;

import com.renvivel.videoconsultsdk.api.ProgressResultCallback;

class CompletionCallbackAdapterAlt implements MakeupCam.Callback {
  final StreamingMakeupSource owner;
  final ProgressResultCallback callback;

  CompletionCallbackAdapterAlt(final StreamingMakeupSource owner, final ProgressResultCallback callback) {
    this.owner = owner;
    this.callback = callback;
  }

  public void onSuccess() {
    callback.complete();
  }

  public void onFailure(final Throwable error) {
    callback.error(error);
  }
}
