/*
 * Single shared Rx Function with no state that casts each input to Throwable and returns
 * ContentPreloader.handleThrowable of it, using the one instance from getInstance.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class ThrowableFunction2 implements Function {

  private static final ThrowableFunction2 INSTANCE = new ThrowableFunction2();

  private ThrowableFunction2() {}

  public static Function getInstance() {
    return INSTANCE;
  }

  @Override
  public Object apply(final Object e) {
    return ContentPreloader.handleThrowable((Throwable) e);
  }
}
