/*
 * Stateless RxJava mapping step that emits SkuHandler.transformSkuList applied to each emitted
 * List. It is a plain Function, not an Rx transformer.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;
import java.util.List;

final class SkuListTransformer implements Function {
  private static final SkuListTransformer INSTANCE;

  private SkuListTransformer() {}

  public static Function getInstance() {
    return INSTANCE;
  }

  static {
    INSTANCE = new SkuListTransformer();
  }

  @Override
  public Object apply(Object list) {
    return SkuHandler.transformSkuList((List)list);
  }
}
