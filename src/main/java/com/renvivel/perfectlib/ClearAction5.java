package com.renvivel.perfectlib;

/**
 * Shared stateless action; each call to a() runs ContentPreloader.clearAll.
 */
final class ClearAction5 implements com.renvivel.thirdparty.io.reactivex.functions.a {

  private static final ClearAction5 INSTANCE = new ClearAction5();

  private ClearAction5() {}

  public static com.renvivel.thirdparty.io.reactivex.functions.a getInstance() {
    return INSTANCE;
  }

  @Override
  public void a() {
    ContentPreloader.clearAll();
  }
}
