/*
 * A Runnable that, when run, has EmptyDetail.deliverEmptyPatterns hand the stored callback an
 * empty list; EmptyDetail.getPatterns posts it.
 */
package com.renvivel.perfectlib;

final class EmptyPatternsTask implements Runnable
{
  private final VtoObject.Callback callback;

  private EmptyPatternsTask(final VtoObject.Callback callback)
  {
    this.callback = callback;
  }

  public static Runnable create(final VtoObject.Callback callback)
  {
    return new EmptyPatternsTask(callback);
  }

  @Override
  public void run()
  {
    EmptyDetail.deliverEmptyPatterns(callback);
  }
}
