/*
 * Defers expanding a Palette: call() returns PanelDataCenter.getPatternItems for the captured
 * palette, so the work runs wherever the Callable is invoked.
 */
package com.renvivel.perfectlib.ymk.template;

import com.renvivel.perfectlib.ymk.model.YmkModel.Palette;

import java.util.concurrent.Callable;

final class ModelLoadCallable implements Callable {
   private final Palette source;

   private ModelLoadCallable(Palette source) {
      this.source = source;
   }

   public static Callable create(Palette source) {
      return new ModelLoadCallable(source);
   }

   @Override
   public Object call() {
      return PanelDataCenter.getPatternItems(this.source);
   }
}
