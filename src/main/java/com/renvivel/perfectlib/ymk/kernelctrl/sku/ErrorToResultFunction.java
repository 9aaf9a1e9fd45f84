/*
 * Turns an upstream error into a failed SkuResult so the stream emits it as an item, which
 * UnwrapResultFunction later rethrows.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.sku;

import io.reactivex.functions.Function;

final class ErrorToResultFunction implements Function {

  private static final ErrorToResultFunction INSTANCE = new ErrorToResultFunction();

  private ErrorToResultFunction() {}

  public static Function getInstance() {
    return INSTANCE;
  }

  @Override
  public Object apply(Object error) {
    return new SkuResult<>((Throwable) error);
  }
}
