/*
 * A stateless RxJava Action; running it calls ApplyEffectUtility.clearCache.
 */
package com.renvivel.perfectlib;

final class ClearCacheAction implements io.reactivex.functions.Action
{
  /**
   * With no fields, this one shared instance serves every caller of getInstance.
   */
  private static final ClearCacheAction INSTANCE = new ClearCacheAction();

  private ClearCacheAction()
  {
  }

  public static io.reactivex.functions.Action getInstance()
  {
    return INSTANCE;
  }

  @Override
  public void run()
  {
    ApplyEffectUtility.clearCache();
  }
}
