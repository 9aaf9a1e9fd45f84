/*
 * RxJava Action that captures a download callback and two maps at creation and, when run, hands
 * all three unchanged to SkuHandler.access$21900. The constructor stores the map references
 * without copying them, so entries added to those maps after create but before run are seen by
 * that call.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

import java.util.Map;

final class DownloadSkuSetsAction implements Action {

  private final SkuHandler.DownloadSkuSetsCallback callback;
  private final Map skuSetMap;
  private final Map guidMap;

  private DownloadSkuSetsAction(SkuHandler.DownloadSkuSetsCallback callback, Map skuSetMap, Map guidMap) {
    this.callback = callback;
    this.skuSetMap = skuSetMap;
    this.guidMap = guidMap;
  }

  public static Action create(SkuHandler.DownloadSkuSetsCallback callback, Map skuSetMap, Map guidMap) {
    return new DownloadSkuSetsAction(callback, skuSetMap, guidMap);
  }

  @Override
  public void run() {
    SkuHandler.access$21900(callback, skuSetMap, guidMap);
  }
}
