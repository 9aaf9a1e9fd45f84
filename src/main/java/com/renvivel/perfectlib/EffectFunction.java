/*
 * RxJava function that maps each emitted EffectId to the result of the owner's
 * buildEyeShadowResult; it calls an instance method on the owner rather than a static helper.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class EffectFunction implements Function {
  private final MakeupCamInternal owner;

  private EffectFunction(MakeupCamInternal owner) {
    this.owner = owner;
  }

  public static Function create(MakeupCamInternal owner) {
    return new EffectFunction(owner);
  }

  @Override
  public Object apply(Object input) {
    return owner.buildEyeShadowResult( (EffectId) input);
  }
}
