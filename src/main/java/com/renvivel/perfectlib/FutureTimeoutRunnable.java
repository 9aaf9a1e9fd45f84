package com.renvivel.perfectlib;

import com.renvivel.common.debug.CallStack;
import java.util.concurrent.Future;

/**
 * Runs cleanUp on the captured future with the given cache size limit in MB; the call stack is
 * recorded at creation, not when run() executes.
 */
final class FutureTimeoutRunnable implements Runnable {

  private final Future future;
  private final CallStack callStack;
  private final int timeout;

  private FutureTimeoutRunnable(
      final Future future, final CallStack callStack, final int timeout) {
    this.future = future;
    this.callStack = callStack;
    this.timeout = timeout;
  }

  public static Runnable create(
      final Future future, final CallStack callStack, final int timeout) {
    return new FutureTimeoutRunnable(future, callStack, timeout);
  }

  @Override
  public void run() {
    CacheCleaner.cleanUp(future, callStack, timeout);
  }
}
