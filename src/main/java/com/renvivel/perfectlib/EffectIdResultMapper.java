/*
 * Stateless RxJava Function, shared as one instance, that maps an EffectId to
 * VtoApplier.effectIdValue. EffectIdValueMapper has the same shape but calls effectIdMapValue.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class EffectIdResultMapper implements Function {
   private static final EffectIdResultMapper INSTANCE = new EffectIdResultMapper();

   private EffectIdResultMapper() {}

   public static Function getInstance() {
      return INSTANCE;
   }

   @Override
   public Object apply(Object effectId) {
      return VtoApplier.effectIdValue((EffectId) effectId);
   }
}
