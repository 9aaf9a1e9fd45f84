/*
 * RxJava Function that maps an emitted List through VtoApplier.applyEffectConfigTransform with the
 * captured applier, index and EffectConfig. It matches ListEffectConfigMapper except for the
 * target method.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

import java.util.List;

final class ListEffectConfigTransformer implements Function {
   private final VtoApplier owner;
   private final int index;
   private final EffectConfig config;

   private ListEffectConfigTransformer(VtoApplier owner, int index, EffectConfig config) {
      this.owner = owner;
      this.index = index;
      this.config = config;
    }

   public static Function create(VtoApplier owner, int index, EffectConfig config) {
      return new ListEffectConfigTransformer(owner, index, config);
   }

   @Override
   public Object apply(Object list) {
      return VtoApplier.applyEffectConfigTransform(owner, index, config, (List) list);
   }
}
