/*
 * A Runnable pairing a VtoDetail.PatternMajorDetail with a VtoObject.Callback; running it calls
 * PatternMajorDetail.loadPatterns with both, so the load can be posted to run later.
 */
package com.renvivel.perfectlib;

final class DetailBinder implements Runnable
{
  private final VtoDetail.PatternMajorDetail task;

  private final VtoObject.Callback callback;

  private DetailBinder(final VtoDetail.PatternMajorDetail task, final VtoObject.Callback callback)
  {
    this.task = task;
    this.callback = callback;
  }

  public static Runnable create(final VtoDetail.PatternMajorDetail task, final VtoObject.Callback callback)
  {
    return new DetailBinder(task, callback);
  }

  @Override
  public void run()
  {
    VtoDetail.PatternMajorDetail.loadPatterns(task, callback);
  }
}
