/*
 * A Callable whose call returns VtoDetail.PaletteMajorDetail.fetchDetail for the stored loader, so
 * the fetch runs only when, and on whatever thread, call is invoked.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class DetailCallable implements Callable
{
  private final VtoDetail.PaletteMajorDetail loader;

  private DetailCallable(VtoDetail.PaletteMajorDetail loader)
  {
    this.loader = loader;
  }

  public static Callable create(VtoDetail.PaletteMajorDetail loader)
  {
    return new DetailCallable(loader);
  }

  @Override
  public Object call()
  {
    return VtoDetail.PaletteMajorDetail.fetchDetail(loader);
  }
}
