/*
 * Runnable that holds a VideoCallback and a single frame time; running it reports that value
 * through onFrameEncoded, so the report can be queued and delivered on another thread.
 */
package com.renvivel.perfectlib;

final class FrameEncodedRunnable implements Runnable {
  private final MakeupCam.VideoCallback callback;
  private final long frameTime;

  private FrameEncodedRunnable(MakeupCam.VideoCallback callback, long frameTime) {
    this.callback = callback;
    this.frameTime = frameTime;
  }

  public static Runnable create(MakeupCam.VideoCallback callback, long frameTime) {
    return new FrameEncodedRunnable(callback, frameTime);
  }

  @Override
  public void run() {
    callback.onFrameEncoded(frameTime);
  }
}
