/*
 * A stateless RxJava Function that maps each VtoSetting through PhotoMakeupEngine.access$11700,
 * using one shared instance.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class VtoSettingFunction implements Function {
    private static final VtoSettingFunction INSTANCE = new VtoSettingFunction();

    private VtoSettingFunction() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object obj) {
        // An item that is not a VtoSetting fails this cast.
        return PhotoMakeupEngine.access$11700((VtoSetting) obj);
    }
}
