package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

/**
 * Stateless singleton passing each Throwable to PerfectLib.onVenusModelReleaseFailed and emitting
 * its result.
 */
final class ThrowableSinkMapper implements Function {
  private static final ThrowableSinkMapper INSTANCE = new ThrowableSinkMapper();

  private ThrowableSinkMapper() {
    super();
  }

  public static Function instance() {
    return INSTANCE;
  }

  @Override
  public final Object apply(final Object value) {
    return PerfectLib.onVenusModelReleaseFailed((Throwable) value);
  }
}
