package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

/**
 * Stateless singleton mapping each Boolean item through PerfectLib.openDatabase. Non-Boolean items
 * fail the cast.
 */
final class BooleanMapper implements Function {
  private static final BooleanMapper INSTANCE = new BooleanMapper();

  private BooleanMapper() {
    super();
  }

  public static Function instance() {
    return INSTANCE;
  }

  @Override
  public final Object apply(final Object value) {
    return PerfectLib.openDatabase((Boolean) value);
  }
}
