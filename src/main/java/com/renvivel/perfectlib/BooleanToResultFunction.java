/*
 * Stateless RxJava mapping step that converts each emitted Boolean through SkuHandler.toResult and
 * emits whatever that returns. One shared instance serves every stream.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class BooleanToResultFunction implements Function {
  private static final BooleanToResultFunction INSTANCE;

  private BooleanToResultFunction() {}

  public static Function getInstance() {
    return INSTANCE;
  }

  static {
    INSTANCE = new BooleanToResultFunction();
  }

  @Override
  public Object apply(Object flag) {
    return SkuHandler.toResult((Boolean)flag);
  }
}
