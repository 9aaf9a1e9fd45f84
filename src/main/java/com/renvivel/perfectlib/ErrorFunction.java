/*
 * Shared stateless RxJava function that turns a Throwable into whatever
 * MakeupCamInternal.wrapError returns, for use in error-mapping steps.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class ErrorFunction implements Function {
  private static final ErrorFunction instance = new ErrorFunction();

  private ErrorFunction() {
  }

  public static Function getInstance() {
    return instance;
  }

  @Override
  public Object apply(Object input) {
    return MakeupCamInternal.wrapError( (Throwable) input);
  }
}
