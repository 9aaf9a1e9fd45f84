package com.renvivel.perfectlib;

/**
 * An RxJava Function that maps each input through PaletteMajorDetail.mapSubItems with the loader
 * captured at creation; apply casts the input to SubItemInfo, so any other type fails.
 */
final class DetailLoadMapper implements io.reactivex.functions.Function
{
  private final VtoDetail.PaletteMajorDetail loader;

  private DetailLoadMapper(final VtoDetail.PaletteMajorDetail loader)
  {
    this.loader = loader;
  }

  public static io.reactivex.functions.Function create(final VtoDetail.PaletteMajorDetail loader)
  {
    return new DetailLoadMapper(loader);
  }

  @Override
  public Object apply(Object param)
  {
    return VtoDetail.PaletteMajorDetail.mapSubItems(loader, (SubItemInfo) param);
  }
}
