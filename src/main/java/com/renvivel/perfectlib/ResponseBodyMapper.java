/*
 * Stateless RxJava mapping step that unwraps a SkuSetsResponse by calling getPayloads. Downstream
 * operators then work on the payloads instead of on the whole response.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.response.SkuSetsResponse;
import io.reactivex.functions.Function;

final class ResponseBodyMapper implements Function {
  private static final ResponseBodyMapper INSTANCE;

  private ResponseBodyMapper() {}

  public static Function getInstance() {
    return INSTANCE;
  }

  static {
    INSTANCE = new ResponseBodyMapper();
  }

  @Override
  public Object apply(Object response) {
    return ((SkuSetsResponse)response).getPayloads();
  }
}
