package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

/**
 * Shared Callable whose call() returns PerfectLib.checkAuthorizationRequired(), evaluated anew on
 * each call.
 */
final class PerfectLibCallable implements Callable {
  private static final PerfectLibCallable INSTANCE = new PerfectLibCallable();

  private PerfectLibCallable() {
    super();
  }

  public static Callable instance() {
    return INSTANCE;
  }

  public final Object call() {
    return PerfectLib.checkAuthorizationRequired();
  }
}
