/*
 * Single shared Guava Function with no state that casts each input to PatternInfo and returns
 * CacheCleaner.CacheEntry.mapPattern of it; getInstance returns the single instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.template.PatternInfo;
import com.google.common.base.Function;

final class TemplateFunction implements Function {

  private static final TemplateFunction INSTANCE = new TemplateFunction();

  private TemplateFunction() {}

  public static Function getInstance() {
    return INSTANCE;
  }

  @Override
  public Object apply(final Object info) {
    return CacheCleaner.CacheEntry.mapPattern((PatternInfo) info);
  }
}
