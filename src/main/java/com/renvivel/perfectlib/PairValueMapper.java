/*
 * Stateless RxJava Function, shared as one instance, that casts each item to android.util.Pair and
 * returns VtoApplier.pairValue for it.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import io.reactivex.functions.Function;

final class PairValueMapper implements Function {
   private static final PairValueMapper INSTANCE = new PairValueMapper();

   private PairValueMapper() {}

   public static Function getInstance() {
      return INSTANCE;
   }

   @Override
   public Object apply(Object pair) {
      return VtoApplier.pairValue((Pair) pair);
   }
}
