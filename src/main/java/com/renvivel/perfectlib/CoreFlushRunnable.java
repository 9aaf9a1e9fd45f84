/*
 * One shared, stateless Runnable that calls CoreManager.flush() each time it runs, so callers can
 * post the flush without allocating.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.core.CoreManager;

final class CoreFlushRunnable implements Runnable {
  private static final CoreFlushRunnable INSTANCE = new CoreFlushRunnable();

  private CoreFlushRunnable() {
    super();
  }

  public static Runnable instance() {
    return INSTANCE;
  }

  public final void run() {
    CoreManager.flush();
  }
}
