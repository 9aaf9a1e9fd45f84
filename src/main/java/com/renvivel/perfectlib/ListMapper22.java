/*
 * Single shared Rx Function with no state that casts each emitted value to a List and returns
 * LookCacheFirstThenUpdateStrategy.mapLookList of it, through the one instance from getInstance.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;
import java.util.List;

final class ListMapper22 implements Function {

  private static final ListMapper22 INSTANCE = new ListMapper22();

  private ListMapper22() {}

  public static Function getInstance() {
    return INSTANCE;
  }

  @Override
  public Object apply(final Object list) {
    return ApplyEffectUtility.LookCacheFirstThenUpdateStrategy.mapLookList((List) list);
  }
}
