package com.renvivel.perfectlib;

import java.util.Set;

/**
 * An RxJava Function that casts each input to SkuInfo and returns PaletteMajor.mapSku with the
 * loader and set captured at creation; the same set is reused for every item mapped.
 */
final class PatternSkuMapper implements io.reactivex.functions.Function
{
  private final VtoPattern.PaletteMajor loader;

  private final Set ids;

  private PatternSkuMapper(
      final VtoPattern.PaletteMajor loader,
      final Set ids
  )
  {
    this.loader = loader;
    this.ids = ids;
  }

  public static io.reactivex.functions.Function create(
      final VtoPattern.PaletteMajor loader,
      final Set set
  )
  {
    return new PatternSkuMapper(loader, set);
  }

  @Override
  public Object apply(Object param)
  {
    return VtoPattern.PaletteMajor.mapSku(loader, ids, (SkuInfo) param);
  }
}
