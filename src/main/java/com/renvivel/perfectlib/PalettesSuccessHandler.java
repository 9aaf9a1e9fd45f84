package com.renvivel.perfectlib;

import java.util.List;

/**
 * An RxJava Consumer that casts its argument to List and forwards it, with the stored callback, to
 * PaletteMajorDetail.deliverList; it is the counterpart of DetailListSuccessHandler, which uses
 * deliverFetchedList.
 */
final class PalettesSuccessHandler implements io.reactivex.functions.Consumer
{
  private final VtoObject.Callback callback;

  private PalettesSuccessHandler(final VtoObject.Callback callback)
  {
    this.callback = callback;
  }

  public static io.reactivex.functions.Consumer create(final VtoObject.Callback callback)
  {
    return new PalettesSuccessHandler(callback);
  }

  @Override
  public void accept(Object param)
  {
    VtoDetail.PaletteMajorDetail.deliverList(callback, (List) param);
  }
}
