/*
 * Forwards download-and-apply events to one ProgressResultCallback. Success and failure map to
 * complete() and error(), and each progress value goes to updateProgress.
 */
package com.renvivel.perfectlib;

import com.renvivel.videoconsultsdk.api.ProgressResultCallback;

/** Wraps a ProgressResultCallback in a MakeupCam.DownloadAndApplyCallback. */
class DownloadApplyCallbackAdapter implements MakeupCam.DownloadAndApplyCallback {
  final StreamingMakeupSource owner;
  final ProgressResultCallback callback;

  DownloadApplyCallbackAdapter(final StreamingMakeupSource owner, final ProgressResultCallback callback) {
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

  @Override
  public void downloadProgress(final double completed) {
    // The double is narrowed to float, losing extra precision; it is passed on without scaling or
    // range checks.
    callback.updateProgress((float) completed);
  }
}
