/*
 * RxJava mapping step bound to one SKU key. Each RequestTask.ResponseWrapper is mapped by
 * SkuHandler.mapSkuResponse together with that key, and the return value is emitted downstream.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.RequestTask;
import io.reactivex.functions.Function;

final class SkuResponseMapper implements Function {
  private final String skuKey;

  private SkuResponseMapper(String skuKey) {
    this.skuKey = skuKey;
  }

  public static Function create(String skuKey) {
    return new SkuResponseMapper(skuKey);
  }

  @Override
  public Object apply(Object response) {
    return SkuHandler.mapSkuResponse(skuKey, (RequestTask.ResponseWrapper)response);
  }
}
