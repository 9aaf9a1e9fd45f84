/*
 * RxJava mapping step that passes each emitted SkuSet, with a boolean flag fixed at creation, to
 * SkuHandler.filterSkuSet and emits whatever that returns. It maps each item and does not drop
 * any.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.ymk.skuset.SkuSet;
import io.reactivex.functions.Function;

final class SkuSetFilterFunction implements Function {
  private final boolean flag;

  private SkuSetFilterFunction(boolean flag) {
    this.flag = flag;
  }

  public static Function create(boolean flag) {
    return new SkuSetFilterFunction(flag);
  }

  @Override
  public Object apply(Object skuSet) {
    return SkuHandler.filterSkuSet(flag, (SkuSet)skuSet);
  }
}
