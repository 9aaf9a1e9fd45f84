package com.renvivel.perfectlib.ymk.clflurry;

import java.util.concurrent.Callable;

/**
 * Holds no state, so one shared instance serves every caller. A call runs
 * CLFlurryAgentHelper.initialize.
 */
final class EventCallable implements Callable<Void> {
  private EventCallable() {}

  private static final EventCallable instance = new EventCallable();

  public static Callable<Void> getInstance() {
    return instance;
  }

  @Override
  public Void call() {
    return CLFlurryAgentHelper.initialize();
  }
}
