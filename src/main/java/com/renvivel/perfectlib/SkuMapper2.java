/*
 * Shared stateless Guava function that maps a SkuItemRecord to the value
 * ApplyEffectUtility.mapSkuGuid gives for it, so one instance can serve every mapping.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuItemRecord;
import com.google.common.base.Function;

final class SkuMapper2 implements Function {
  private static final SkuMapper2 instance = new SkuMapper2();

  private SkuMapper2() {
  }

  public static Function getInstance() {
    return instance;
  }

  @Override
  public Object apply(Object input) {
    return ApplyEffectUtility.mapSkuGuid( (SkuItemRecord) input);
  }
}
