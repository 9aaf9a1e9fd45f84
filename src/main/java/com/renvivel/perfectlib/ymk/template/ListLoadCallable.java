/*
 * Defers loading SKU sets for a list: call() forwards the list to
 * PanelDataCenter.SkuSetHelper.loadSkuSetsAsync and returns its result, as Observable.fromCallable
 * expects.
 */
package com.renvivel.perfectlib.ymk.template;

import java.util.List;
import java.util.concurrent.Callable;

final class ListLoadCallable implements Callable {
   private final List list;

   private ListLoadCallable(List list) {
      this.list = list;
   }

   public static Callable create(List list) {
      return new ListLoadCallable(list);
   }

   @Override
   public Object call() {
      return PanelDataCenter.SkuSetHelper.loadSkuSetsAsync(this.list);
   }
}
