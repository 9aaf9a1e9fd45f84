/*
 * Adapts a DownloadAndApplyCallback to MakeupCam.Callback by forwarding success and the failure
 * Throwable unchanged to the wrapped callback, on whatever thread invokes these methods.
 */
package com.renvivel.perfectlib;

class DelegatingCallback implements MakeupCam.Callback {
  final MakeupCamInternal owner;
  final MakeupCam.DownloadAndApplyCallback callback;

  DelegatingCallback(MakeupCamInternal owner, MakeupCam.DownloadAndApplyCallback callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void onSuccess() {
    callback.onSuccess();
  }

  @Override
  public void onFailure(Throwable throwable) {
    callback.onFailure(throwable);
  }
}
