/*
 * Singleton RxJava Function mapping each String input to the result of SkuHandler.access$20600;
 * non-String input throws ClassCastException.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class StringSkuFunction implements Function {

  private static final StringSkuFunction instance = new StringSkuFunction();

  private StringSkuFunction() {}

  public static Function getInstance() {
    return instance;
  }

  @Override
  public Object apply(Object object) {
    return SkuHandler.access$20600((String) object);
  }
}
