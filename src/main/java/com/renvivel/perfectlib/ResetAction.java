/*
 * RxJava Action that calls stopRecordingInternal on the captured owner each time it runs, so
 * recording teardown can be scheduled in a reactive chain.
 */
package com.renvivel.perfectlib;

final class ResetAction implements io.reactivex.functions.Action {
  private final MakeupCamInternal owner;

  private ResetAction(MakeupCamInternal owner) {
    this.owner = owner;
  }

  public static io.reactivex.functions.Action create(MakeupCamInternal owner) {
    return new ResetAction(owner);
  }

  @Override
  public void run() {
    owner.stopRecordingInternal();
  }
}
