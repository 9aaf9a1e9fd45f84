/*
 * Stateless Guava Function, kept as one shared instance, that casts each input to an Android Pair
 * and returns SkuSetInfo.access$4200 applied to it.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import com.google.common.base.Function;

final class SkuSetInfoFunction implements Function {

  private static final SkuSetInfoFunction instance = new SkuSetInfoFunction();

  private SkuSetInfoFunction() {}

  public static Function getInstance() {
    return instance;
  }

  @Override
  public Object apply(Object object) {
    return SkuSetInfo.access$4200((Pair) object);
  }
}
