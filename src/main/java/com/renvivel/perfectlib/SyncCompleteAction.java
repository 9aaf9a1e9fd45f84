/*
 * RxJava Action that, when run, calls SkuHandler.completeSync with a SyncServerCallback and a Map
 * captured at creation. The map is held by reference, so changes made to it before run are visible
 * to completeSync.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Action;
import java.util.Map;

final class SyncCompleteAction implements Action {
  private final SkuHandler.SyncServerCallback callback;
  private final Map skuMap;

  private SyncCompleteAction(SkuHandler.SyncServerCallback callback, Map skuMap) {
    this.callback = callback;
    this.skuMap = skuMap;
  }

  public static Action create(SkuHandler.SyncServerCallback callback, Map skuMap) {
    return new SyncCompleteAction(callback, skuMap);
  }

  @Override
  public void run() {
    SkuHandler.completeSync(callback, skuMap);
  }
}
