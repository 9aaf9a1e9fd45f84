/*
 * Guava Function that returns VtoApplier.effectIdLookup for an EffectId. It keeps no fields, so
 * one static instance is handed out to every caller.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Function;

final class EffectIdLookupMapper implements Function {
   private static final EffectIdLookupMapper INSTANCE = new EffectIdLookupMapper();

   private EffectIdLookupMapper() {}

   public static Function getInstance() {
      return INSTANCE;
   }

   @Override
   public Object apply(Object effectId) {
      return VtoApplier.effectIdLookup((EffectId) effectId);
   }
}
