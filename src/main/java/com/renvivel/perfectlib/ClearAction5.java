/*
 * Single shared Rx Action with no state, whose run calls ContentPreloader.clearAll; getInstance
 * hands every caller the same instance.
 */
package com.renvivel.perfectlib;

final class ClearAction5 implements io.reactivex.functions.Action {

  private static final ClearAction5 INSTANCE = new ClearAction5();

  private ClearAction5() {}

  public static io.reactivex.functions.Action getInstance() {
    return INSTANCE;
  }

  @Override
  public void run() {
    ContentPreloader.clearAll();
  }
}
