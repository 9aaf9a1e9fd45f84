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
   * Erasure makes the cast a no-op, so e is thrown as is, checked or not.
   */
  private static <T extends Throwable> T sneakyThrow(Throwable e) throws T {
    throw (T) e;
  }
}
