/*
 * Guava Predicate that tests an EffectId by delegating to VtoApplier.isEffectIdValid. It is
 * stateless and exposed only through a single shared instance.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Predicate;

final class EffectIdPredicate implements Predicate {
   private static final EffectIdPredicate INSTANCE = new EffectIdPredicate();

   private EffectIdPredicate() {}

   public static Predicate getInstance() {
      return INSTANCE;
   }

   @Override
   public boolean apply(Object effectId) {
      return VtoApplier.isEffectIdValid((EffectId) effectId);
   }
}
