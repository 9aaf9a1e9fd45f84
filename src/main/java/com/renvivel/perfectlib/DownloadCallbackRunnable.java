/*
 * Runnable that holds a callback and one ProgressPair and, when run, hands both to
 * ApplyEffectUtility.notifyLookProgress, so one progress report is delivered whenever the runnable
 * is executed.
 */
package com.renvivel.perfectlib;

final class DownloadCallbackRunnable implements Runnable {

  private final MakeupCam.DownloadAndApplyCallback callback;
  private final com.renvivel.common.network.Pair2.ProgressPair progressPair;

  private DownloadCallbackRunnable(
      final MakeupCam.DownloadAndApplyCallback callback,
      final com.renvivel.common.network.Pair2.ProgressPair progressPair) {
    this.callback = callback;
    this.progressPair = progressPair;
  }

  public static Runnable create(
      final MakeupCam.DownloadAndApplyCallback callback,
      final com.renvivel.common.network.Pair2.ProgressPair progressPair) {
    return new DownloadCallbackRunnable(callback, progressPair);
  }

  @Override
  public void run() {
    // The pair is fixed at creation, so every run reports that same pair.
    ApplyEffectUtility.notifyLookProgress(callback, progressPair);
  }
}
