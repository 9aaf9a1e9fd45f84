package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

/**
 * Stateless singleton that hands each Boolean item to
 * PerfectLib.updateCacheStrategyCacheFirstThenUpdateContent and emits what
 * it returns.
 */
final class PerfectLibBooleanMapper implements Function {
  private static final PerfectLibBooleanMapper INSTANCE = new PerfectLibBooleanMapper();

  private PerfectLibBooleanMapper() {
    super();
  }

  public static Function instance() {
    return INSTANCE;
  }

  @Override
  public final Object apply(final Object value) {
    return PerfectLib.updateCacheStrategyCacheFirstThenUpdateContent((Boolean) value);
  }
}
