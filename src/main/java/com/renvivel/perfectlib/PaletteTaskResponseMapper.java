package com.renvivel.perfectlib;

/**
 * An RxJava Function that casts each input to SubItemInfo and returns SubPalette.mapSubItems for
 * it and the source captured at creation.
 */
final class PaletteTaskResponseMapper implements io.reactivex.functions.Function
{
  private final VtoPalette.SubPalette source;

  private PaletteTaskResponseMapper(final VtoPalette.SubPalette source)
  {
    this.source = source;
  }

  public static io.reactivex.functions.Function create(final VtoPalette.SubPalette source)
  {
    return new PaletteTaskResponseMapper(source);
  }

  @Override
  public Object apply(Object param)
  {
    return VtoPalette.SubPalette.mapSubItems(source, (SubItemInfo) param);
  }
}
