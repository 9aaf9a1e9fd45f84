/*
 * Defers onReleased() on one PerfectLib.ReleaseCallback until run, so the notice is delivered on
 * the thread that executes this Runnable.
 */
package com.renvivel.perfectlib;

final class ReleaseNotifier implements Runnable {
  private final PerfectLib.ReleaseCallback callback;

  private ReleaseNotifier(final PerfectLib.ReleaseCallback callback) {
    this.callback = callback;
  }

  public static Runnable create(final PerfectLib.ReleaseCallback callback) {
    return new ReleaseNotifier(callback);
  }

  public final void run() {
    this.callback.onReleased();
  }
}
