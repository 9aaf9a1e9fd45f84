/*
 * Singleton RxJava BiConsumer whose accept casts its first argument to Map and its second to
 * SkuSetsResponse.SkuSetPayload, then hands both, in that order, to SkuHandler.access$20800.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.response.SkuSetsResponse;
import io.reactivex.functions.BiConsumer;

import java.util.Map;

final class SkuMapBiConsumer implements BiConsumer {

  private static final SkuMapBiConsumer instance = new SkuMapBiConsumer();

  private SkuMapBiConsumer() {}

  public static BiConsumer getInstance() {
    return instance;
  }

  @Override
  public void accept(Object object, Object object2) {
    SkuHandler.access$20800((Map) object, (SkuSetsResponse.SkuSetPayload) object2);
  }
}
