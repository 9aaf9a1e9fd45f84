/*
 * RxJava function that captures an owner and two ints, from and to, and maps each EffectId through
 * MakeupCamInternal.applyEffectIdRange with them; both bounds are fixed when create is called and
 * are reused for every element.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class EffectIdRangeFunction implements Function {
  private final MakeupCamInternal owner;
  private final int from;
  private final int to;

  private EffectIdRangeFunction(MakeupCamInternal owner, int from, int to) {
    this.owner = owner;
    this.from = from;
    this.to = to;
  }

  public static Function create(MakeupCamInternal owner, int from, int to) {
    return new EffectIdRangeFunction(owner, from, to);
  }

  @Override
  public Object apply(Object input) {
    return MakeupCamInternal.applyEffectIdRange(owner, from, to, (EffectId) input);
  }
}
