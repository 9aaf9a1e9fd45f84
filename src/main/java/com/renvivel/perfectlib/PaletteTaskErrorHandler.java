package com.renvivel.perfectlib;

/**
 * An RxJava Consumer that treats its argument as a Throwable and hands it, with the stored
 * callback, to SubPalette.deliverError; any other argument type fails the cast.
 */
final class PaletteTaskErrorHandler implements io.reactivex.functions.Consumer
{
  private final VtoObject.Callback callback;

  private PaletteTaskErrorHandler(final VtoObject.Callback callback)
  {
    this.callback = callback;
  }

  public static io.reactivex.functions.Consumer create(final VtoObject.Callback callback)
  {
    return new PaletteTaskErrorHandler(callback);
  }

  @Override
  public void accept(Object param)
  {
    VtoPalette.SubPalette.deliverError(callback, (Throwable) param);
  }
}
