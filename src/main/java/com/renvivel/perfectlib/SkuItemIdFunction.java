/*
 * Stateless Guava Function, shared as one instance, that casts each input to YmkModel.ArgbColor
 * and returns SkuInfo.ColorSkuInfo.access$4200 applied to it.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.model.YmkModel;
import com.google.common.base.Function;

final class SkuItemIdFunction implements Function {

  private static final SkuItemIdFunction instance = new SkuItemIdFunction();

  private SkuItemIdFunction() {}

  public static Function getInstance() {
    return instance;
  }

  @Override
  public Object apply(Object object) {
    return SkuInfo.ColorSkuInfo.access$4200((YmkModel.ArgbColor) object);
  }
}
