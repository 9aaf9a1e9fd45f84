package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.clflurry.CLFlurryAgentHelper;

/**
 * Shared stateless Runnable that calls CLFlurryAgentHelper.flush() whenever it is run.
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
    CLFlurryAgentHelper.flush();
  }
}
