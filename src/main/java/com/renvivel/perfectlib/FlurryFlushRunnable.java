package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.clflurry.FlurryAgentHelper;

/**
 * Shared stateless Runnable that calls FlurryAgentHelper.flush() whenever it is run.
 */
final class FlurryFlushRunnable implements Runnable {
  private static final FlurryFlushRunnable INSTANCE = new FlurryFlushRunnable();

  private FlurryFlushRunnable() {
    super();
  }

  public static Runnable instance() {
    return INSTANCE;
  }

  public final void run() {
    FlurryAgentHelper.flush();
  }
}
