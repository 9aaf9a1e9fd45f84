package com.renvivel.perfectlib;

import java.util.List;

/**
 * An RxJava Consumer for a successful result: accept casts its argument to List and forwards it,
 * with the stored callback, to PaletteMajorDetail.deliverFetchedList; a non-List argument fails
 * the cast.
 */
final class DetailListSuccessHandler implements io.reactivex.functions.Consumer
{
  private final VtoObject.Callback callback;

  private DetailListSuccessHandler(final VtoObject.Callback callback)
  {
    this.callback = callback;
  }

  public static io.reactivex.functions.Consumer create(final VtoObject.Callback callback)
  {
    return new DetailListSuccessHandler(callback);
  }

  @Override
  public void accept(Object param)
  {
    VtoDetail.PaletteMajorDetail.deliverFetchedList(callback, (List) param);
  }
}
