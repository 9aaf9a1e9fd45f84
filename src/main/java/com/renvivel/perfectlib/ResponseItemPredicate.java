/*
 * Stateless RxJava Predicate that keeps a SkuSetsResponse.SkuSetPayload only when
 * SkuHandler.isValidResponseItem accepts it. Items of any other type fail the cast with a
 * ClassCastException, and one instance is shared.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.response.SkuSetsResponse;
import io.reactivex.functions.Predicate;

final class ResponseItemPredicate implements Predicate {
  private static final ResponseItemPredicate INSTANCE;

  private ResponseItemPredicate() {}

  public static Predicate getInstance() {
    return INSTANCE;
  }

  static {
    INSTANCE = new ResponseItemPredicate();
  }

  @Override
  public boolean test(Object payload) {
    return SkuHandler.isValidResponseItem((SkuSetsResponse.SkuSetPayload)payload);
  }
}
