/*
 * Wraps the list that toList collects from all batches into a success SkuResult, which
 * SkuMetadataRequest returns to the caller.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.sku;

import io.reactivex.functions.Function;

import java.util.Collection;

final class WrapCollectionFunction implements Function {

  private static final WrapCollectionFunction INSTANCE = new WrapCollectionFunction();

  private WrapCollectionFunction() {}

  public static Function getInstance() {
    return INSTANCE;
  }

  @Override
  public Object apply(Object value) {
    //noinspection unchecked
    return new SkuResult<>((Collection) value);
  }
}
