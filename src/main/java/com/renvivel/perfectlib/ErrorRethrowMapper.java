package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

/**
 * Stateless singleton mapping each Throwable through PerfectLib.onClearTemplateSettingFailed and
 * emitting whatever it returns.
 */
final class ErrorRethrowMapper implements Function {
  private static final ErrorRethrowMapper INSTANCE = new ErrorRethrowMapper();

  private ErrorRethrowMapper() {
    super();
  }

  public static Function instance() {
    return INSTANCE;
  }

  @Override
  public final Object apply(final Object value) {
    return PerfectLib.onClearTemplateSettingFailed((Throwable) value);
  }
}
