/*
 * Defers loading SKU set ids for a key: call() returns the result of
 * PanelDataCenter.SkuSetHelper.loadSkuSetIdsAsync for that key.
 */
package com.renvivel.perfectlib.ymk.template;

import java.util.concurrent.Callable;

final class StringLoadCallable implements Callable {
   private final String key;

   private StringLoadCallable(String key) {
      this.key = key;
   }

   public static Callable create(String key) {
      return new StringLoadCallable(key);
   }

   @Override
   public Object call() {
      return PanelDataCenter.SkuSetHelper.loadSkuSetIdsAsync(this.key);
   }
}
