/*
 * Rx Function that pairs a message fixed at creation with each incoming Throwable and returns
 * ApplyEffectUtility.mapError(message, throwable).
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class ErrorMapper implements Function {

  private final String message;

  private ErrorMapper(final String message) {
    this.message = message;
  }

  public static Function create(final String message) {
    return new ErrorMapper(message);
  }

  @Override
  public Object apply(final Object th) {
    // Input that is not a Throwable throws ClassCastException.
    return ApplyEffectUtility.mapError(message, (Throwable) th);
  }
}
