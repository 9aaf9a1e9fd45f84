/*
 * RxJava Function that binds a list and, for each Map input, returns SkuHandler.access$20300
 * applied to the bound list and that map.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;

final class SkuMapFunction implements Function {

  private final List list;

  private SkuMapFunction(List list) {
    this.list = list;
  }

  public static Function create(List list) {
    return new SkuMapFunction(list);
  }

  @Override
  public Object apply(Object object) {
    return SkuHandler.access$20300(list, (Map) object);
  }
}
