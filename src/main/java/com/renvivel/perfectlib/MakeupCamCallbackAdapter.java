/*
 * Forwards MakeupCam.Callback outcomes to one ProgressResultCallback. onSuccess calls complete()
 * with no payload, and onFailure passes the Throwable unchanged to error(). The stored owner is
 * not read by these methods.
 */
package com.renvivel.perfectlib;

import com.renvivel.videoconsultsdk.api.ProgressResultCallback;

/** Wraps a ProgressResultCallback in a MakeupCam.Callback. */
class MakeupCamCallbackAdapter implements MakeupCam.Callback {
  final StreamingMakeupSource owner;
  final ProgressResultCallback callback;

  MakeupCamCallbackAdapter(StreamingMakeupSource owner, ProgressResultCallback callback) {
    this.owner = owner;
    this.callback = callback;
  }

  public void onSuccess() {
    callback.complete();
  }

  public void onFailure(Throwable error) {
    callback.error(error);
  }
}
