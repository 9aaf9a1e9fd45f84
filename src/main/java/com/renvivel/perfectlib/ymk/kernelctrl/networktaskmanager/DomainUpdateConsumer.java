package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.task.GetDomainResponse;

/**
 * Passes each GetDomainResponse, with the future captured at creation, to
 * SDKInitHandler.onInitSuccess. Any other element type fails the cast with
 * ClassCastException.
 */
final class DomainUpdateConsumer implements io.reactivex.functions.Consumer
{
    private final com.google.common.util.concurrent.SettableFuture future;

    private DomainUpdateConsumer(com.google.common.util.concurrent.SettableFuture future)
    {
        this.future = future;
    }

    public static io.reactivex.functions.Consumer create(com.google.common.util.concurrent.SettableFuture future)
    {
        return new DomainUpdateConsumer(future);
    }

    @Override
    public void accept(Object arg1)
    {
        SDKInitHandler.onInitSuccess(this.future, (GetDomainResponse) arg1);
    }
}
