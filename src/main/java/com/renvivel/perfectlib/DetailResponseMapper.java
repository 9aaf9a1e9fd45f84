package com.renvivel.perfectlib;

/**
 * An RxJava Function that casts each input to SubItemInfo and maps it with
 * PaletteMajorDetail.mapFetchedSubItems for the captured loader; it differs from DetailLoadMapper
 * only in that method.
 */
final class DetailResponseMapper implements io.reactivex.functions.Function
{
  private final VtoDetail.PaletteMajorDetail loader;

  private DetailResponseMapper(final VtoDetail.PaletteMajorDetail loader)
  {
    this.loader = loader;
  }

  public static io.reactivex.functions.Function create(final VtoDetail.PaletteMajorDetail loader)
  {
    return new DetailResponseMapper(loader);
  }

  @Override
  public Object apply(Object param)
  {
    return VtoDetail.PaletteMajorDetail.mapFetchedSubItems(loader, (SubItemInfo) param);
  }
}
