/*
 * Guava Function that maps an ArgbColor to VtoApplier.modelId's result. It holds no state and is
 * reached only through one shared instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.model.YmkModel.ArgbColor;
import com.google.common.base.Function;

final class ModelIdMapper implements Function {
   private static final ModelIdMapper INSTANCE = new ModelIdMapper();

   private ModelIdMapper() {}

   public static Function getInstance() {
      return INSTANCE;
   }

   @Override
   public Object apply(Object argbColor) {
      return VtoApplier.modelId((ArgbColor) argbColor);
   }
}
