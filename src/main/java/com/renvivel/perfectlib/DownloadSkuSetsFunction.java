/*
 * RxJava Function that binds download state (the handler, the SKU list and map, the callback, a
 * shared AtomicInteger counter with its total, a DownloadTaskCancelable, a refresh flag and a
 * pending map). For each input it casts the value to ConcurrentHashMap and returns what
 * SkuHandler.access$20900 produces from the bound state plus that map. Because the counter and
 * maps are held by reference, every apply call on one instance, and any other holder of those
 * objects, works on the same shared state. Input that is not a ConcurrentHashMap fails with
 * ClassCastException.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class DownloadSkuSetsFunction implements Function {

  private final SkuHandler handler;
  private final List skuList;
  private final Map skuMap;
  private final SkuHandler.DownloadSkuSetsCallback callback;
  /**
   * Shared by reference with the creator, so an increment made during one apply is visible to
   * every holder; total, by contrast, is a plain int fixed at creation.
   */
  private final AtomicInteger counter;
  private final int total;
  private final DownloadTaskCancelable provider;
  private final boolean refresh;
  private final Map pendingMap;

  private DownloadSkuSetsFunction(SkuHandler handler, List skuList, Map skuMap, SkuHandler.DownloadSkuSetsCallback callback, AtomicInteger counter, int total, DownloadTaskCancelable provider, boolean refresh, Map pendingMap) {
    this.handler = handler;
    this.skuList = skuList;
    this.skuMap = skuMap;
    this.callback = callback;
    this.counter = counter;
    this.total = total;
    this.provider = provider;
    this.refresh = refresh;
    this.pendingMap = pendingMap;
  }

  public static Function create(SkuHandler handler, List skuList, Map skuMap, SkuHandler.DownloadSkuSetsCallback callback, AtomicInteger counter, int total, DownloadTaskCancelable provider, boolean refresh, Map pendingMap) {
    return new DownloadSkuSetsFunction(handler, skuList, skuMap, callback, counter, total, provider, refresh, pendingMap);
  }

  @Override
  public Object apply(Object object) {
    return SkuHandler.access$20900(handler, skuList, skuMap, callback, counter, total, provider, refresh, pendingMap, (ConcurrentHashMap) object);
  }
}
