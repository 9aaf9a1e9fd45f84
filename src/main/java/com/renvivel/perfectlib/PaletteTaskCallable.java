package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

/**
 * A Callable whose call returns VtoPalette.SubPalette.loadSubPalette for the stored source, so the
 * load runs only when call is invoked.
 */
final class PaletteTaskCallable implements Callable
{
  private final VtoPalette.SubPalette source;

  private PaletteTaskCallable(VtoPalette.SubPalette source)
  {
    this.source = source;
  }

  public static Callable create(VtoPalette.SubPalette source)
  {
    return new PaletteTaskCallable(source);
  }

  @Override
  public Object call()
  {
    return VtoPalette.SubPalette.loadSubPalette(source);
  }
}
