/*
 * Stateless RxJava Predicate. When used in filter, an emitted Pair passes downstream only if
 * SkuHandler.isValidPair returns true. One shared instance serves every stream.
 */
package com.renvivel.perfectlib;

import android.util.Pair;
import io.reactivex.functions.Predicate;

final class PairPredicate implements Predicate {
  private static final PairPredicate INSTANCE;

  private PairPredicate() {}

  public static Predicate getInstance() {
    return INSTANCE;
  }

  static {
    INSTANCE = new PairPredicate();
  }

  @Override
  public boolean test(Object pair) {
    return SkuHandler.isValidPair((Pair)pair);
  }
}
