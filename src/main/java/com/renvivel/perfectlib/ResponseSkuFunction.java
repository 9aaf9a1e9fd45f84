/*
 * Singleton RxJava Function that takes one SkuSetsResponse.SkuSetPayload and returns
 * ApplyEffectUtility.access$10600 applied to it; other input types throw ClassCastException.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.response.SkuSetsResponse;
import io.reactivex.functions.Function;

final class ResponseSkuFunction implements Function {

  private static final ResponseSkuFunction instance = new ResponseSkuFunction();

  private ResponseSkuFunction() {}

  public static Function getInstance() {
    return instance;
  }

  @Override
  public Object apply(Object object) {
    return ApplyEffectUtility.access$10600((SkuSetsResponse.SkuSetPayload) object);
  }
}
