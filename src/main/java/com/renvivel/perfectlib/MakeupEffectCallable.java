/*
 * Callable that captures one MakeupEffect and returns SkuHandler.callEffect for it only when call
 * is invoked. This defers that work to the calling thread.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class MakeupEffectCallable implements Callable {
  private final MakeupEffect effect;

  private MakeupEffectCallable(MakeupEffect effect) {
    this.effect = effect;
  }

  public static Callable create(MakeupEffect effect) {
    return new MakeupEffectCallable(effect);
  }

  @Override
  public Object call() {
    return SkuHandler.callEffect(effect);
  }
}
