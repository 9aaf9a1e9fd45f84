/*
 * Returns a SkuResult's value or rethrows its error unchecked, so a failed result from
 * ErrorToResultFunction becomes a stream error again at flatMapIterable.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.sku;

import io.reactivex.functions.Function;

public final class UnwrapResultFunction implements Function {

  private static final UnwrapResultFunction INSTANCE = new UnwrapResultFunction();

  private UnwrapResultFunction() {}

  public static Function getInstance() {
    return INSTANCE;
  }

  @Override
  public Object apply(Object result) {
    //noinspection unchecked
    return ((SkuResult) result).getValue();
  }
}
