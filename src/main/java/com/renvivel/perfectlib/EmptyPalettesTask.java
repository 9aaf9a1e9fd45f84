/*
 * A Runnable that, when run, has EmptyDetail.deliverEmptyPalettes hand the stored callback an
 * empty list; EmptyDetail.getPalettes posts it.
 */
package com.renvivel.perfectlib;

final class EmptyPalettesTask implements Runnable
{
  private final VtoObject.Callback callback;

  private EmptyPalettesTask(final VtoObject.Callback callback)
  {
    this.callback = callback;
  }

  public static Runnable create(final VtoObject.Callback callback)
  {
    return new EmptyPalettesTask(callback);
  }

  @Override
  public void run()
  {
    EmptyDetail.deliverEmptyPalettes(callback);
  }
}
