/*
 * Stateless RxJava Action that calls SettingHelper.saveLocaleAndCountryForSku when run. It ignores
 * stream values and reacts only to the point at which the stream runs it.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.utility.SettingHelper;
import io.reactivex.functions.Action;

final class UtilityCleanupAction implements Action {
  private static final UtilityCleanupAction INSTANCE;

  private UtilityCleanupAction() {}

  public static Action getInstance() {
    return INSTANCE;
  }

  static {
    INSTANCE = new UtilityCleanupAction();
  }

  @Override
  public void run() {
    SettingHelper.saveLocaleAndCountryForSku();
  }
}
