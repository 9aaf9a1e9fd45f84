/*
 * Stateless RxJava mapping step that runs each emitted Boolean through SkuHandler.filterFlag and
 * emits the return value. getInstance returns the shared instance.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class SkuFlagFunction implements Function {
  private static final SkuFlagFunction INSTANCE;

  private SkuFlagFunction() {}

  public static Function getInstance() {
    return INSTANCE;
  }

  static {
    INSTANCE = new SkuFlagFunction();
  }

  @Override
  public Object apply(Object flag) {
    return SkuHandler.filterFlag((Boolean)flag);
  }
}
