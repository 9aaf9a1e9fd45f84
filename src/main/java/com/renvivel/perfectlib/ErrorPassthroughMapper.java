package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

/**
 * Stateless singleton that maps each Throwable through PerfectLib.onFlurryStopFailed and emits its
 * result.
 */
final class ErrorPassthroughMapper implements Function {
  private static final ErrorPassthroughMapper INSTANCE = new ErrorPassthroughMapper();

  private ErrorPassthroughMapper() {
    super();
  }

  public static Function instance() {
    return INSTANCE;
  }

  @Override
  public final Object apply(final Object value) {
    return PerfectLib.onFlurryStopFailed((Throwable) value);
  }
}
