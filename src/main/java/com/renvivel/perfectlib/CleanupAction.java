/*
 * Stateless RxJava Action whose run only calls ApplyEffectUtility.releaseHandlers. The static
 * initializer builds the single shared instance that getInstance returns.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

final class CleanupAction implements Action {
  private static final CleanupAction INSTANCE;

  private CleanupAction() {}

  public static Action getInstance() {
    return INSTANCE;
  }

  static {
    INSTANCE = new CleanupAction();
  }

  @Override
  public void run() {
    ApplyEffectUtility.releaseHandlers();
  }
}
