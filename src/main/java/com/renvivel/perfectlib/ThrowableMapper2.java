package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

/**
 * Stateless singleton mapping each Throwable through PerfectLib.onReleasePhotoEditorFailed.
 * Non-Throwable values fail the cast.
 */
final class ThrowableMapper2 implements Function {
  private static final ThrowableMapper2 INSTANCE = new ThrowableMapper2();

  private ThrowableMapper2() {
    super();
  }

  public static Function instance() {
    return INSTANCE;
  }

  @Override
  public final Object apply(final Object value) {
    return PerfectLib.onReleasePhotoEditorFailed((Throwable) value);
  }
}
