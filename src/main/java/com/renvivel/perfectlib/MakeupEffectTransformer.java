package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.m;
import com.renvivel.thirdparty.io.reactivex.q;
import com.renvivel.thirdparty.io.reactivex.r;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Implements r by delegating to queryEffectProducts. The upstream is passed along with the
 * captured handler, effect, flag and result reference.
 */
final class MakeupEffectTransformer implements r {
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

  public static r create(SkuHandler handler, MakeupEffect effect, boolean enabled, AtomicReference resultRef) {
    return new MakeupEffectTransformer(handler, effect, enabled, resultRef);
  }

  /**
   * resultRef is the same AtomicReference the caller holds, so the caller can see any value set
   * into it during the query.
   */
  @Override
  public q a(m upstream) {
    return SkuHandler.queryEffectProducts(handler, effect, enabled, resultRef, upstream);
  }
}
