/*
 * Runnable that captures a VideoCallback and a Throwable, so the failure can be delivered later by
 * calling onFailure with that error on whatever thread runs it.
 */
package com.renvivel.perfectlib;

final class FailureRunnable implements Runnable {
  private final MakeupCam.VideoCallback callback;
  private final Throwable error;

  private FailureRunnable(MakeupCam.VideoCallback callback, Throwable error) {
    this.callback = callback;
    this.error = error;
  }

  public static Runnable create(MakeupCam.VideoCallback callback, Throwable error) {
    return new FailureRunnable(callback, error);
  }

  @Override
  public void run() {
    callback.onFailure(error);
  }
}
