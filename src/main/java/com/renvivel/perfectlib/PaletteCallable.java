/*
 * A Callable that defers VtoPalette.PaletteMajorPalette.loadPalette for the captured loader until
 * call runs, then returns that method's result.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class PaletteCallable implements Callable
{
  private final VtoPalette.PaletteMajorPalette loader;

  private PaletteCallable(VtoPalette.PaletteMajorPalette loader)
  {
    this.loader = loader;
  }

  public static Callable create(VtoPalette.PaletteMajorPalette loader)
  {
    return new PaletteCallable(loader);
  }

  @Override
  public Object call()
  {
    return VtoPalette.PaletteMajorPalette.loadPalette(loader);
  }
}
