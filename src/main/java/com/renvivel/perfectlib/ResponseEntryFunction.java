/*
 * Stateless Guava Function, not an RxJava one, that maps each SkuSetsResponse.SkuItemRef to
 * SkuHandler.getResponseEntry. It therefore plugs into Guava utilities rather than Rx operators,
 * and one instance is shared.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.response.SkuSetsResponse;
import com.google.common.base.Function;

final class ResponseEntryFunction implements Function {
  private static final ResponseEntryFunction INSTANCE;

  private ResponseEntryFunction() {}

  public static Function getInstance() {
    return INSTANCE;
  }

  static {
    INSTANCE = new ResponseEntryFunction();
  }

  @Override
  public Object apply(Object itemRef) {
    return SkuHandler.getResponseEntry((SkuSetsResponse.SkuItemRef)itemRef);
  }
}
