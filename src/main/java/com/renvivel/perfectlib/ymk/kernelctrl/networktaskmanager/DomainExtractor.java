/*
 * Used as a map step, each emitted element is replaced by what updateSettingByResponse returns for
 * it, and an exception thrown there becomes the stream's error.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.task.GetDomainResponse;

/**
 * Stateless, so one shared instance serves every caller. Each GetDomainResponse goes to
 * SDKInitHandler.updateSettingByResponse.
 */
final class DomainExtractor implements io.reactivex.functions.Function
{
    private static final DomainExtractor INSTANCE = new DomainExtractor();

    private DomainExtractor()
    {
    }

    public static io.reactivex.functions.Function getInstance()
    {
        return DomainExtractor.INSTANCE;
    }

    @Override
    public Object apply(Object arg1)
    {
        // An element that is not a GetDomainResponse fails this cast with ClassCastException.
        return SDKInitHandler.updateSettingByResponse((GetDomainResponse) arg1);
    }
}
