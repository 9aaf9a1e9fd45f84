package com.renvivel.perfectlib;

import java.util.List;

/**
 * An RxJava Consumer that casts its argument to List and passes it, with the stored callback, to
 * PaletteMajorPalette.deliverList; a non-List argument raises ClassCastException.
 */
final class PaletteListSuccessHandler implements io.reactivex.functions.Consumer
{
  private final VtoObject.Callback callback;

  private PaletteListSuccessHandler(final VtoObject.Callback callback)
  {
    this.callback = callback;
  }

  public static io.reactivex.functions.Consumer create(final VtoObject.Callback callback)
  {
    return new PaletteListSuccessHandler(callback);
  }

  @Override
  public void accept(Object param)
  {
    VtoPalette.PaletteMajorPalette.deliverList(callback, (List) param);
  }
}
