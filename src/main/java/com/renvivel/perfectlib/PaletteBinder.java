/*
 * A Runnable pairing a VtoPalette.PatternMajorPalette with a VtoObject.Callback; when run it calls
 * PatternMajorPalette.loadPatterns with both, matching DetailBinder for the palette type.
 */
package com.renvivel.perfectlib;

final class PaletteBinder implements Runnable
{
  private final VtoPalette.PatternMajorPalette task;

  private final VtoObject.Callback callback;

  private PaletteBinder(final VtoPalette.PatternMajorPalette task, final VtoObject.Callback callback)
  {
    this.task = task;
    this.callback = callback;
  }

  public static Runnable create(final VtoPalette.PatternMajorPalette task, final VtoObject.Callback callback)
  {
    return new PaletteBinder(task, callback);
  }

  @Override
  public void run()
  {
    VtoPalette.PatternMajorPalette.loadPatterns(task, callback);
  }
}
