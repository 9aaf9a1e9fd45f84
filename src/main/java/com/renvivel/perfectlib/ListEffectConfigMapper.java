/*
 * RxJava Function that maps an emitted List through VtoApplier.applyEffectConfigList with the
 * captured applier, index and EffectConfig. ListEffectConfigTransformer has the same shape but
 * calls applyEffectConfigTransform.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

import java.util.List;

final class ListEffectConfigMapper implements Function {
   private final VtoApplier owner;
   private final int index;
   private final EffectConfig config;

   private ListEffectConfigMapper(VtoApplier owner, int index, EffectConfig config) {
      this.owner = owner;
      this.index = index;
      this.config = config;
    }

   @Override
   public Object apply(Object list) {
      return VtoApplier.applyEffectConfigList(owner, index, config, (List) list);
   }

   public static Function create(VtoApplier owner, int index, EffectConfig config) {
      return new ListEffectConfigMapper(owner, index, config);
   }
}
