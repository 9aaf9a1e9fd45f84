package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

/**
 * Stateless singleton mapping each Boolean item through PerfectLib.updateSkuDatabase. Non-Boolean
 * items fail the cast.
 */
final class BooleanResultMapper implements Function {
  private static final BooleanResultMapper INSTANCE = new BooleanResultMapper();

  private BooleanResultMapper() {
    super();
  }

  public static Function instance() {
    return INSTANCE;
  }

  @Override
  public final Object apply(final Object value) {
    return PerfectLib.updateSkuDatabase((Boolean) value);
  }
}
