package com.renvivel.perfectlib;

/**
 * Has no state, so one shared instance serves every caller and getInstance never allocates.
 */
final class ClearCacheAction implements com.renvivel.thirdparty.io.reactivex.functions.a
{
  private static final ClearCacheAction INSTANCE = new ClearCacheAction();

  private ClearCacheAction()
  {
  }

  public static com.renvivel.thirdparty.io.reactivex.functions.a getInstance()
  {
    return INSTANCE;
  }

  @Override
  public void a()
  {
    // Each invocation clears the cache again; nothing here guards against repeated calls.
    ApplyEffectUtility.clearCache();
  }
}
