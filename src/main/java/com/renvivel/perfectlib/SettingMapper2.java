/*
 * Shared stateless function that maps each VtoSetting to the result of
 * PhotoMakeupEngine.access$7600; a non-VtoSetting argument throws ClassCastException at the cast.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class SettingMapper2 implements Function
{
    private static final Function INSTANCE = new SettingMapper2();

    private SettingMapper2()
    {
    }

    public static Function getInstance()
    {
        return SettingMapper2.INSTANCE;
    }

    @Override
    public Object apply(final Object obj)
    {
        return PhotoMakeupEngine.access$7600((VtoSetting) obj);
    }
}
