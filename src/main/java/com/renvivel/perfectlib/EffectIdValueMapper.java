/*
 * Stateless RxJava Function, shared as one instance, that maps an EffectId to
 * VtoApplier.effectIdMapValue rather than the effectIdValue used by EffectIdResultMapper.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class EffectIdValueMapper implements Function {
   private static final EffectIdValueMapper INSTANCE = new EffectIdValueMapper();

   private EffectIdValueMapper() {}

   public static Function getInstance() {
      return INSTANCE;
   }

   @Override
   public Object apply(Object effectId) {
      return VtoApplier.effectIdMapValue((EffectId) effectId);
   }
}
