/*
 * Rx Function that binds one SkuDataForProtocol and, on each apply, passes it with the incoming
 * AtomicInteger to ApplyEffectUtility.updateCounter, returning that call's result.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;
import java.util.concurrent.atomic.AtomicInteger;

final class AtomicCounterFunction implements Function {

  private final SkuDataForProtocol owner;

  private AtomicCounterFunction(final SkuDataForProtocol owner) {
    this.owner = owner;
  }

  public static Function create(final SkuDataForProtocol owner) {
    return new AtomicCounterFunction(owner);
  }

  @Override
  public Object apply(final Object obj) {
    // A value that is not an AtomicInteger throws ClassCastException at this cast.
    return ApplyEffectUtility.updateCounter(owner, (AtomicInteger) obj);
  }
}
