package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

/**
 * A Callable that defers VtoDetail.PaletteMajorDetail.loadDetail for its stored loader until call
 * is invoked, then returns whatever loadDetail returns.
 */
final class DetailLoadCallable implements Callable
{
  private final VtoDetail.PaletteMajorDetail loader;

  private DetailLoadCallable(VtoDetail.PaletteMajorDetail loader)
  {
    this.loader = loader;
  }

  public static Callable create(VtoDetail.PaletteMajorDetail loader)
  {
    return new DetailLoadCallable(loader);
  }

  @Override
  public Object call()
  {
    return VtoDetail.PaletteMajorDetail.loadDetail(loader);
  }
}
