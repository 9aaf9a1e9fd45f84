package com.renvivel.perfectlib;

/**
 * An RxJava Function that maps each SubItemInfo through PaletteMajorPalette.mapSubItems with the
 * loader captured at creation; it is the palette counterpart of DetailLoadMapper.
 */
final class PaletteResponseMapper implements io.reactivex.functions.Function
{
  private final VtoPalette.PaletteMajorPalette loader;

  private PaletteResponseMapper(final VtoPalette.PaletteMajorPalette loader)
  {
    this.loader = loader;
  }

  public static io.reactivex.functions.Function create(final VtoPalette.PaletteMajorPalette loader)
  {
    return new PaletteResponseMapper(loader);
  }

  @Override
  public Object apply(Object param)
  {
    return VtoPalette.PaletteMajorPalette.mapSubItems(loader, (SubItemInfo) param);
  }
}
