/*
 * Callable that keeps one look guid and, when called, returns
 * LookCacheFirstThenUpdateStrategy.isLookUpdated(guid), evaluated at call time rather than at
 * creation.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class StringCallable implements Callable {

  private final String guid;

  private StringCallable(final String guid) {
    this.guid = guid;
  }

  public static Callable create(final String guid) {
    return new StringCallable(guid);
  }

  @Override
  public Object call() {
    return ApplyEffectUtility.LookCacheFirstThenUpdateStrategy.isLookUpdated(guid);
  }
}
