package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

/**
 * Stateless shared mapper. Each String item is passed to PerfectLib.initTracking, and its result is
 * emitted.
 */
final class PerfectLibStringMapper implements Function {
  private static final PerfectLibStringMapper INSTANCE = new PerfectLibStringMapper();

  private PerfectLibStringMapper() {
    super();
  }

  public static Function instance() {
    return INSTANCE;
  }

  @Override
  public final Object apply(final Object value) {
    return PerfectLib.initTracking((String) value);
  }
}
