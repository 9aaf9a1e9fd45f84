package com.renvivel.perfectlib;

import java.util.List;

/**
 * An RxJava Consumer that casts its argument to List and passes it, with the stored callback, to
 * SubPalette.deliverList; the callback is fixed at creation and reused on every accept.
 */
final class PaletteTaskListSuccessHandler implements io.reactivex.functions.Consumer
{
  private final VtoObject.Callback callback;

  private PaletteTaskListSuccessHandler(final VtoObject.Callback callback)
  {
    this.callback = callback;
  }

  public static io.reactivex.functions.Consumer create(final VtoObject.Callback callback)
  {
    return new PaletteTaskListSuccessHandler(callback);
  }

  @Override
  public void accept(Object param)
  {
    VtoPalette.SubPalette.deliverList(callback, (List) param);
  }
}
