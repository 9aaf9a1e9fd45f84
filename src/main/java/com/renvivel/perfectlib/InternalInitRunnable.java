/*
 * Shared stateless Runnable that calls DebugConfig.init() each time it runs, so that
 * initialization can be scheduled on an executor.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DebugConfig;

final class InternalInitRunnable implements Runnable {
  private static final InternalInitRunnable INSTANCE = new InternalInitRunnable();

  private InternalInitRunnable() {
    super();
  }

  public static Runnable instance() {
    return INSTANCE;
  }

  public final void run() {
    DebugConfig.init();
  }
}
