/*
 * Maps a not-supported SkuData to its GUID for the SkuNotSupportedException message built in
 * CheckStatusFunction. The cast and requireNonNull reject anything but a non-null SkuData.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.sku;

import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuData;
import com.google.common.base.Function;

final class SkuNotSupportedKeyFunction implements Function {

  private static final SkuNotSupportedKeyFunction INSTANCE = new SkuNotSupportedKeyFunction();

  private SkuNotSupportedKeyFunction() {}

  public static Function getInstance() {
    return INSTANCE;
  }

  @Override
  public Object apply(Object sku) {
    return ObjectUtils.requireNonNull((SkuData) sku).getSkuGuid();
  }
}
