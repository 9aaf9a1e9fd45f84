package com.renvivel.common.utility;

/**
 * Throws any throwable, checked or not, without having to declare it.
 */
public final class SneakyThrow {
  public static RuntimeException toRuntime(Throwable e) {
    return sneakyThrow(e);
  }

  public static void throwUnchecked(Throwable e) {
    sneakyThrow(e);
  }

  /**
   * Hands e to the current thread's uncaught-exception handler, as if it had escaped the thread,
   * and returns; used where nothing up the stack could handle it.
   */
  public static void handleUncaught(Throwable e) {
    final Thread thread = Thread.currentThread();
    thread.getUncaughtExceptionHandler().uncaughtException(thread, e);
  }

  /**
   * Erasure makes the cast a no-op, so e is thrown as is, checked or not.
   */
  private static <T extends Throwable> T sneakyThrow(Throwable e) throws T {
    throw (T) e;
  }
}
