/*
 * Guava Function that maps an EffectId to the result of VtoApplier.effectIdKey. It holds no state,
 * so one shared instance serves every caller.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Function;

final class EffectIdKeyMapper implements Function {
   private static final EffectIdKeyMapper INSTANCE = new EffectIdKeyMapper();

   private EffectIdKeyMapper() {}

   public static Function getInstance() {
      return INSTANCE;
   }

   @Override
   public Object apply(Object effectId) {
      return VtoApplier.effectIdKey((EffectId) effectId);
   }
}
