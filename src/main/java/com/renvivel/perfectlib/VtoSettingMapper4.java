/*
 * Shared stateless Function that maps each emitted VtoSetting to the result of
 * PhotoMakeupEngine.getMcsdkRecord.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class VtoSettingMapper4 implements Function {
    /**
     * It has no state, so one instance is reused everywhere.
     */
    private static final VtoSettingMapper4 INSTANCE = new VtoSettingMapper4();

    private VtoSettingMapper4() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(final Object e) throws Exception {
        return PhotoMakeupEngine.getMcsdkRecord((VtoSetting) e);
    }
}
