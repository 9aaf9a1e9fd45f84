/*
 * Single shared Rx Function with no state that casts each emitted value to a List and returns
 * ApplyEffectUtility.mapList of it; getInstance hands out one instance.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;
import java.util.List;

final class ListMapper2 implements Function {

  private static final ListMapper2 INSTANCE = new ListMapper2();

  private ListMapper2() {}

  public static Function getInstance() {
    return INSTANCE;
  }

  @Override
  public Object apply(final Object list) {
    return ApplyEffectUtility.mapList((List) list);
  }
}
