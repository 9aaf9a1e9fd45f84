/*
 * An RxJava error Consumer that casts its argument to Throwable and passes it, with the callback
 * stored at creation, to PaletteMajorPalette.deliverError.
 */
package com.renvivel.perfectlib;

final class PaletteErrorHandler implements io.reactivex.functions.Consumer
{
  private final VtoObject.Callback callback;

  private PaletteErrorHandler(final VtoObject.Callback callback)
  {
    this.callback = callback;
  }

  public static io.reactivex.functions.Consumer create(final VtoObject.Callback callback)
  {
    return new PaletteErrorHandler(callback);
  }

  @Override
  public void accept(Object param)
  {
    VtoPalette.PaletteMajorPalette.deliverError(callback, (Throwable) param);
  }
}
