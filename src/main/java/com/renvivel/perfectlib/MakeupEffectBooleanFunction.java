/*
 * RxJava Function that binds a MakeupEffect and maps each Boolean input, together with that
 * effect, through SkuHandler.access$7500; non-Boolean input throws ClassCastException.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class MakeupEffectBooleanFunction implements Function {

  private final MakeupEffect effect;

  private MakeupEffectBooleanFunction(MakeupEffect effect) {
    this.effect = effect;
  }

  public static Function create(MakeupEffect effect) {
    return new MakeupEffectBooleanFunction(effect);
  }

  @Override
  public Object apply(Object object) {
    return SkuHandler.access$7500(effect, (Boolean) object);
  }
}
