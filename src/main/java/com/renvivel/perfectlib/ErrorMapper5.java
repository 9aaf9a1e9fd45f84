package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

/**
 * Stateless singleton mapping each Throwable through PerfectLib.onInitError and emitting its
 * result.
 */
final class ErrorMapper5 implements Function {
  private static final ErrorMapper5 INSTANCE = new ErrorMapper5();

  private ErrorMapper5() {
    super();
  }

  public static Function instance() {
    return INSTANCE;
  }

  @Override
  public final Object apply(final Object value) {
    return PerfectLib.onInitError((Throwable) value);
  }
}
