package com.renvivel.perfectlib;

import com.renvivel.common.PfCommon;
import com.renvivel.perfectlib.ymk.video.VideoRecorder;

/**
 * Recording listener that posts each progress or error event through PfCommon rather than
 * calling the callback directly.
 */
class VideoEventListener implements VideoRecorder.RecordingListener {
  final MakeupCamInternal owner;
  final MakeupCam.VideoCallback callback;

  VideoEventListener(MakeupCamInternal owner, MakeupCam.VideoCallback callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void onProgress(long value) {
    // The value is captured when posted and becomes the frame time given to onFrameEncoded.
    PfCommon.post(FrameEncodedRunnable.create(callback, value));
  }

  @Override
  public void onError(Throwable throwable) {
    PfCommon.post(FailureRunnable.create(callback, throwable));
  }
}
