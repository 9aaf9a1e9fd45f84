/*
 * Stateless singleton mapper that turns each ProductId into a Makeup through
 * ProductIdCallbackAdapter.mapMakeup. Non-ProductId items fail the cast.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class MakeupMapper2 implements Function {
  private static final MakeupMapper2 INSTANCE = new MakeupMapper2();

  private MakeupMapper2() {
    super();
  }

  public static Function instance() {
    return INSTANCE;
  }

  @Override
  public final Object apply(final Object value) {
    return ProductIdCallbackAdapter.mapMakeup((ProductId) value);
  }
}
