/*
 * Stateless RxJava mapping step that sends an emitted List straight to
 * SkuSetUnit.querySkuSetsInBatches and emits the result. It calls SkuSetUnit directly rather than
 * going through SkuHandler.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.unit.sku.SkuSetUnit;
import io.reactivex.functions.Function;
import java.util.List;

final class SkuListMapper implements Function {
  private static final SkuListMapper INSTANCE;

  private SkuListMapper() {}

  public static Function getInstance() {
    return INSTANCE;
  }

  static {
    INSTANCE = new SkuListMapper();
  }

  @Override
  public Object apply(Object list) {
    return SkuSetUnit.querySkuSetsInBatches((List)list);
  }
}
