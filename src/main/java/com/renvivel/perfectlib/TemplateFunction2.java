/*
 * Single shared Guava Function with no state that casts each input to PatternMask and returns
 * CacheCleaner.CacheEntry.mapMask of it; any other input type throws ClassCastException.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.template.PatternMask;
import com.google.common.base.Function;

final class TemplateFunction2 implements Function {

  private static final TemplateFunction2 INSTANCE = new TemplateFunction2();

  private TemplateFunction2() {}

  public static Function getInstance() {
    return INSTANCE;
  }

  @Override
  public Object apply(final Object mask) {
    return CacheCleaner.CacheEntry.mapMask((PatternMask) mask);
  }
}
