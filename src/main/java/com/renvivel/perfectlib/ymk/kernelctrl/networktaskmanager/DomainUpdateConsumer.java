package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.task.GetDomainResponse;

/**
 * Passes each GetDomainResponse, with the future captured at creation, to
 * SDKInitHandler.updateDomainByResponse. Any other element type fails the cast with
 * ClassCastException.
 */
final class DomainUpdateConsumer implements com.renvivel.thirdparty.io.reactivex.functions.Consumer
{
    private final com.renvivel.thirdparty.com.google.common.util.concurrent.ad future;

    private DomainUpdateConsumer(com.renvivel.thirdparty.com.google.common.util.concurrent.ad future)
    {
        this.future = future;
    }

    public static com.renvivel.thirdparty.io.reactivex.functions.Consumer create(com.renvivel.thirdparty.com.google.common.util.concurrent.ad future)
    {
        return new DomainUpdateConsumer(future);
    }

    @Override
    public void accept(Object arg1)
    {
        SDKInitHandler.updateDomainByResponse(this.future, (GetDomainResponse) arg1);
    }
}
