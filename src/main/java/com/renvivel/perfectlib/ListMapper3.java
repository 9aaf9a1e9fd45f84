/*
 * Shared stateless Guava function that maps a raw List through ProductMappingUtility.mapEffectIds;
 * an input that is not a List fails the cast.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Function;

import java.util.List;

final class ListMapper3 implements Function {
  private static final ListMapper3 instance = new ListMapper3();

  private ListMapper3() {
  }

  public static Function getInstance() {
    return instance;
  }

  @Override
  public Object apply(Object input) {
    return ProductMappingUtility.mapEffectIds( (List) input);
  }
}
