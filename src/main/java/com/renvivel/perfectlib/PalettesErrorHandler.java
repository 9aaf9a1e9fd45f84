package com.renvivel.perfectlib;

/**
 * An RxJava error Consumer that casts its argument to Throwable and forwards it, with the stored
 * callback, to PaletteMajorDetail.deliverError rather than the deliverFetchError that
 * DetailErrorHandler uses.
 */
final class PalettesErrorHandler implements io.reactivex.functions.Consumer
{
  private final VtoObject.Callback callback;

  private PalettesErrorHandler(final VtoObject.Callback callback)
  {
    this.callback = callback;
  }

  public static io.reactivex.functions.Consumer create(final VtoObject.Callback callback)
  {
    return new PalettesErrorHandler(callback);
  }

  @Override
  public void accept(Object param)
  {
    VtoDetail.PaletteMajorDetail.deliverError(callback, (Throwable) param);
  }
}
