/*
 * An RxJava Consumer for errors: accept casts its argument to Throwable and passes it, with the
 * callback stored at creation, to PaletteMajorDetail.deliverFetchError.
 */
package com.renvivel.perfectlib;

final class DetailErrorHandler implements io.reactivex.functions.Consumer
{
  private final VtoObject.Callback callback;

  private DetailErrorHandler(final VtoObject.Callback callback)
  {
    this.callback = callback;
  }

  public static io.reactivex.functions.Consumer create(final VtoObject.Callback callback)
  {
    return new DetailErrorHandler(callback);
  }

  @Override
  public void accept(Object param)
  {
    VtoDetail.PaletteMajorDetail.deliverFetchError(callback, (Throwable) param);
  }
}
