/*
 * Defers a server sync of SKU sets: the iterable and boolean are held until run(), which forwards
 * them to PanelDataCenter.SkuSetHelper.syncSkuSetsWithServer.
 */
package com.renvivel.perfectlib.ymk.template;

final class IterableTask implements Runnable {
   private final Iterable items;
   private final boolean flag;

   private IterableTask(Iterable items, boolean flag) {
      this.items = items;
      this.flag = flag;
   }

   public static Runnable create(Iterable items, boolean flag) {
      return new IterableTask(items, flag);
   }

   @Override
   public void run() {
      PanelDataCenter.SkuSetHelper.syncSkuSetsWithServer(this.items, this.flag);
   }
}
