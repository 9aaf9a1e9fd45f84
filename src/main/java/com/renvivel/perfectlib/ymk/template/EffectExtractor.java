/*
 * Acts as a stateless RxJava Function that maps a LookLayer to its source type, shared through a
 * single instance.
 */
package com.renvivel.perfectlib.ymk.template;

import com.renvivel.perfectlib.ymk.model.YmkModel.LookLayer;
import io.reactivex.functions.Function;

final class EffectExtractor implements Function {
   private static final EffectExtractor instance = new EffectExtractor();

   private EffectExtractor() {
   }

   public static Function getInstance() {
      return instance;
   }

   @Override
   public Object apply(Object layer) {
      // The cast is unchecked, so any input that is not a LookLayer throws ClassCastException.
      return ((LookLayer) layer).getSourceType();
   }
}
