/*
 * RxJava function that fixes a request code, a list and an EffectConfig at creation, then passes
 * them with each incoming List to MakeupCamInternal.applyEffectsInternal. Two lists reach that
 * helper: the captured one comes before config, and the emitted one comes last.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

import java.util.List;

final class ListEffectFunction implements Function {
  private final MakeupCamInternal owner;
  private final int requestCode;
  private final List list;
  private final EffectConfig config;

  private ListEffectFunction(MakeupCamInternal owner, int requestCode, List list,
      EffectConfig config) {
    this.owner = owner;
    this.requestCode = requestCode;
    this.list = list;
    this.config = config;
  }

  public static Function create(MakeupCamInternal owner, int requestCode, List list,
      EffectConfig config) {
    return new ListEffectFunction(owner, requestCode, list, config);
  }

  @Override
  public Object apply(Object input) {
    return MakeupCamInternal.applyEffectsInternal(owner, requestCode, list, config, (List) input);
  }
}
