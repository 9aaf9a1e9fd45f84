/*
 * Guava Predicate that casts its input to android.util.Pair and tests it with
 * VtoApplier.isValidPair. It holds no state, so one instance is shared.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import com.google.common.base.Predicate;

final class PairValidPredicate implements Predicate {
   private static final PairValidPredicate INSTANCE = new PairValidPredicate();

   private PairValidPredicate() {}

   public static Predicate getInstance() {
      return INSTANCE;
   }

   @Override
   public boolean apply(Object pair) {
      return VtoApplier.isValidPair((Pair) pair);
   }
}
