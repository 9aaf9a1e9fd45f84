package com.renvivel.perfectlib;

import java.util.Set;
import java.util.concurrent.Callable;

/**
 * A Callable that captures a VtoPattern.PaletteMajor loader, a set and a boolean, and on call
 * returns PaletteMajor.loadPatterns for all three.
 */
final class PatternCallable implements Callable
{
  private final VtoPattern.PaletteMajor loader;

  /**
   * The set is held by reference, so loadPatterns receives whatever it contains when call runs,
   * not when the callable was created.
   */
  private final Set ids;

  private final boolean flag;

  private PatternCallable(
      com.renvivel.perfectlib.VtoPattern.PaletteMajor loader,
      Set set,
      boolean flag
  )
  {
    this.loader = loader;
    this.ids = set;
    this.flag = flag;
  }

  public static Callable create(com.renvivel.perfectlib.VtoPattern.PaletteMajor loader, Set set, boolean flag)
  {
    return new PatternCallable(loader, set, flag);
  }

  @Override
  public Object call()
  {
    return VtoPattern.PaletteMajor.loadPatterns(loader, ids, flag);
  }
}
