/*
 * RxJava Action that calls the captured ReleaseCallback's onReleased when run, so release
 * completion can be signalled from a reactive chain.
 */
package com.renvivel.perfectlib;

final class ReleaseAction implements io.reactivex.functions.Action {
  private final MakeupCam.ReleaseCallback callback;

  private ReleaseAction(MakeupCam.ReleaseCallback callback) {
    this.callback = callback;
  }

  public static io.reactivex.functions.Action create(MakeupCam.ReleaseCallback callback) {
    return new ReleaseAction(callback);
  }

  @Override
  public void run() {
    callback.onReleased();
  }
}
