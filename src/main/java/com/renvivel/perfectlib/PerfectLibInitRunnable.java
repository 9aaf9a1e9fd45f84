/*
 * Shared stateless Runnable that calls PerfectLib.initInternal() whenever it runs, so that step
 * can be posted to an executor.
 */
package com.renvivel.perfectlib;

final class PerfectLibInitRunnable implements Runnable {
  private static final PerfectLibInitRunnable INSTANCE = new PerfectLibInitRunnable();

  private PerfectLibInitRunnable() {
    super();
  }

  public static Runnable instance() {
    return INSTANCE;
  }

  public final void run() {
    PerfectLib.initInternal();
  }
}
