/*
 * Shared stateless action whose run calls SettingHelper.restoreLocaleAndCountry; the restore
 * happens only when the stream operator holding it invokes run.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.utility.SettingHelper;
import io.reactivex.functions.Action;

final class UtilityDisposeAction implements Action {
    private static final UtilityDisposeAction INSTANCE = new UtilityDisposeAction();

    private UtilityDisposeAction() {
    }

    public static Action getInstance() {
        return INSTANCE;
    }

    @Override
    public void run() {
        SettingHelper.restoreLocaleAndCountry();
    }
}
