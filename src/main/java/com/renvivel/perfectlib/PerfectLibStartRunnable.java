package com.renvivel.perfectlib;

/**
 * Shared stateless Runnable that calls PerfectLib.clearTemplateSetting() each time it runs.
 */
final class PerfectLibStartRunnable implements Runnable {
  private static final PerfectLibStartRunnable INSTANCE = new PerfectLibStartRunnable();

  private PerfectLibStartRunnable() {
    super();
  }

  public static Runnable instance() {
    return INSTANCE;
  }

  public final void run() {
    PerfectLib.clearTemplateSetting();
  }
}
