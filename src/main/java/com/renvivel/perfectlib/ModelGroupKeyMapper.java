/*
 * Guava Function that maps an ArgbColor to the key VtoApplier.modelGroupKey returns for it. It
 * holds no state, so a single shared instance is exposed.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.model.YmkModel.ArgbColor;
import com.google.common.base.Function;

final class ModelGroupKeyMapper implements Function {
   private static final ModelGroupKeyMapper INSTANCE = new ModelGroupKeyMapper();

   private ModelGroupKeyMapper() {}

   public static Function getInstance() {
      return INSTANCE;
   }

   @Override
   public Object apply(Object color) {
      return VtoApplier.modelGroupKey((ArgbColor) color);
   }
}
