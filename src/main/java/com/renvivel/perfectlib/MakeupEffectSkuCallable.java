/*
 * Callable that captures a MakeupEffect and a live-makeup color set ID. Nothing runs at creation;
 * each call invokes SkuHandler.access$7400 on both values again and returns its result.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class MakeupEffectSkuCallable implements Callable {

  private final MakeupEffect effect;
  private final String livemakeupColorSetId;

  private MakeupEffectSkuCallable(MakeupEffect effect, String livemakeupColorSetId) {
    this.effect = effect;
    this.livemakeupColorSetId = livemakeupColorSetId;
  }

  public static Callable create(MakeupEffect effect, String livemakeupColorSetId) {
    return new MakeupEffectSkuCallable(effect, livemakeupColorSetId);
  }

  @Override
  public Object call() {
    return SkuHandler.access$7400(effect, livemakeupColorSetId);
  }
}
