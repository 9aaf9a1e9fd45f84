/*
 * Stateless Guava Function, one shared instance, that maps a YmkModel.ArgbColor to its ARGB value
 * through SubItemInfo.colorOf; queryPatternSubItems uses it to turn palette pattern items into
 * colors.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.model.YmkModel;
import com.google.common.base.Function;

final class SubItemIdFunction implements Function {

  private static final SubItemIdFunction instance = new SubItemIdFunction();

  private SubItemIdFunction() {}

  public static Function getInstance() {
    return instance;
  }

  @Override
  public Object apply(Object object) {
    return SubItemInfo.colorOf((YmkModel.ArgbColor) object);
  }
}
