package com.renvivel.perfectlib;

/**
 * Defers notifyInitialized on the listener so it can be posted to another thread.
 */
final class ListenerNotifyRunnable implements Runnable {
  private final PerfectLib.InitialCallbackWrapper listener;

  private ListenerNotifyRunnable(final PerfectLib.InitialCallbackWrapper listener) {
    this.listener = listener;
  }

  public static Runnable create(final PerfectLib.InitialCallbackWrapper listener) {
    return new ListenerNotifyRunnable(listener);
  }

  public final void run() {
    this.listener.notifyInitialized();
  }
}
