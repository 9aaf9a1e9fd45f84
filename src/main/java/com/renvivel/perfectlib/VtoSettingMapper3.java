/*
 * Stateless singleton RxJava Function that casts its input to VtoSetting and returns
 * MakeupCamInternal.mapVtoSetting of it; other input types throw ClassCastException.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class VtoSettingMapper3 implements Function
{
    private static final VtoSettingMapper3 INSTANCE = new VtoSettingMapper3();

    private VtoSettingMapper3()
    {
    }

    public static Function getInstance()
    {
        return VtoSettingMapper3.INSTANCE;
    }

    @Override
    public Object apply(final Object setting)
    {
        return MakeupCamInternal.mapVtoSetting((VtoSetting)setting);
    }
}
