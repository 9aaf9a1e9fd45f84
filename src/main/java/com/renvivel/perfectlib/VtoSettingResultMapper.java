/*
 * Shared stateless Function that passes each VtoSetting to PhotoMakeupEngine.onAfterVTO and emits
 * what that call returns.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class VtoSettingResultMapper implements Function {
    private static final VtoSettingResultMapper INSTANCE = new VtoSettingResultMapper();

    private VtoSettingResultMapper() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(final Object e) throws Exception {
        // A value of the wrong type throws ClassCastException before onAfterVTO is called.
        return PhotoMakeupEngine.onAfterVTO((VtoSetting) e);
    }
}
