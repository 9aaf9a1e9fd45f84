/*
 * Singleton RxJava Function that casts its input to SkuSetsResponse and returns getPayloads from
 * it, turning a whole response into its payloads for the next stage.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.response.SkuSetsResponse;
import io.reactivex.functions.Function;

final class ResponseBodyFunction implements Function {

  private static final ResponseBodyFunction instance = new ResponseBodyFunction();

  private ResponseBodyFunction() {}

  public static Function getInstance() {
    return instance;
  }

  @Override
  public Object apply(Object object) {
    return (((SkuSetsResponse) object).getPayloads());
  }
}
