package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

/**
 * Holds no state, so the single shared instance can be reused across streams. Each element must be
 * a VtoSetting.
 */
final class VtoSettingMapper5 implements Function {

    private static final VtoSettingMapper5 INSTANCE = new VtoSettingMapper5();

    private VtoSettingMapper5() {}

    /**
     * Gets this function singleton
     *
     * @return The singleton instance of this function.
     */
    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object elem0) {
        return PhotoMakeupEngine.vtoSettingIfSuccess((VtoSetting) elem0);
    }
}
