package com.renvivel.perfectlib;

/**
 * Action that tells the bound ReleaseCallback that release has finished.
 */
final class ReleaseAction implements com.renvivel.thirdparty.io.reactivex.functions.a {
  private final MakeupCam.ReleaseCallback callback;

  private ReleaseAction(MakeupCam.ReleaseCallback callback) {
    this.callback = callback;
  }

  public static com.renvivel.thirdparty.io.reactivex.functions.a create(MakeupCam.ReleaseCallback callback) {
    return new ReleaseAction(callback);
  }

  @Override
  public void a() {
    // A null callback throws NullPointerException here, when the action runs.
    callback.onReleased();
  }
}
