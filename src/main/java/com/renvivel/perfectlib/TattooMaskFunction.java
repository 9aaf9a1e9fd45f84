/*
 * Single shared Guava Function with no state, not an Rx one, that casts each input to TattooMask
 * and returns CacheCleaner.CacheEntry.mapTattooMask of it.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.ymk.tattooMask.TattooMask;
import com.google.common.base.Function;

final class TattooMaskFunction implements Function {

  private static final TattooMaskFunction INSTANCE = new TattooMaskFunction();

  private TattooMaskFunction() {}

  public static Function getInstance() {
    return INSTANCE;
  }

  @Override
  public Object apply(final Object mask) {
    return CacheCleaner.CacheEntry.mapTattooMask((TattooMask) mask);
  }
}
