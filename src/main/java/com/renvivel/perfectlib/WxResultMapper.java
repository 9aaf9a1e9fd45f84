/*
 * Binds one id string and maps each SkuDataForProtocol item through ApplyEffectUtility.access$8600
 * with that id, emitting the result. Other item types fail the cast.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class WxResultMapper implements Function {
  private final String id;

  private WxResultMapper(final String id) {
    this.id = id;
  }

  public static Function create(final String id) {
    return new WxResultMapper(id);
  }

  @Override
  public final Object apply(final Object value) {
    return ApplyEffectUtility.access$8600(this.id, (SkuDataForProtocol) value);
  }
}
