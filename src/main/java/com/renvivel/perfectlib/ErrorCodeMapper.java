package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

/**
 * Stateless singleton mapping each Throwable through PerfectLib.onCleanUpFailed and emitting its
 * result.
 */
final class ErrorCodeMapper implements Function {
  private static final ErrorCodeMapper INSTANCE = new ErrorCodeMapper();

  private ErrorCodeMapper() {
    super();
  }

  public static Function instance() {
    return INSTANCE;
  }

  @Override
  public final Object apply(final Object value) {
    return PerfectLib.onCleanUpFailed((Throwable) value);
  }
}
