/*
 * Stateless RxJava Action kept as one shared instance; each run call forwards to
 * SkuHandler.access$22700 with no arguments.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

final class ClearAction implements Action {

  private static final ClearAction instance = new ClearAction();

  private ClearAction() {}

  public static Action getInstance() {
    return instance;
  }

  @Override
  public void run() {
    SkuHandler.access$22700();
  }
}
