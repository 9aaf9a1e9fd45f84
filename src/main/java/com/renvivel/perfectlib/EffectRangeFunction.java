/*
 * RxJava function that holds an owner and a from and to pair set at creation, and turns each
 * emitted EffectId into the result of MakeupCamInternal.buildEffectRange called with those same
 * four values.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class EffectRangeFunction implements Function {
  private final MakeupCamInternal owner;
  private final int from;
  private final int to;

  private EffectRangeFunction(MakeupCamInternal owner, int from, int to) {
    this.owner = owner;
    this.from = from;
    this.to = to;
  }

  public static Function create(MakeupCamInternal owner, int from, int to) {
    return new EffectRangeFunction(owner, from, to);
  }

  @Override
  public Object apply(Object input) {
    return MakeupCamInternal.buildEffectRange(owner, from, to, (EffectId) input);
  }
}
