/*
 * RxJava SingleTransformer, applied through Single.compose, that reroutes a whole upstream Single
 * through SkuHandler.queryEffectProducts. It passes along the handler, the effect, an enabled flag
 * and a shared AtomicReference. Because compose hands over the entire upstream,
 * queryEffectProducts decides which operators to chain on, and its SingleSource replaces the
 * original.
 */
package com.renvivel.perfectlib;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import java.util.concurrent.atomic.AtomicReference;

final class MakeupEffectTransformer implements SingleTransformer {
  private final SkuHandler handler;
  private final MakeupEffect effect;
  private final boolean enabled;
  private final AtomicReference resultRef;

  private MakeupEffectTransformer(SkuHandler handler, MakeupEffect effect, boolean enabled, AtomicReference resultRef) {
    this.handler = handler;
    this.effect = effect;
    this.enabled = enabled;
    this.resultRef = resultRef;
  }

  public static SingleTransformer create(SkuHandler handler, MakeupEffect effect, boolean enabled, AtomicReference resultRef) {
    return new MakeupEffectTransformer(handler, effect, enabled, resultRef);
  }

  @Override
  public SingleSource apply(Single upstream) {
    return SkuHandler.queryEffectProducts(handler, effect, enabled, resultRef, upstream);
  }
}
