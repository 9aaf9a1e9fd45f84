package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

/**
 * Error consumer: forwards the stream's Throwable and the future held since creation to
 * SDKInitHandler.onInitFailure.
 */
final class InitErrorConsumer implements io.reactivex.functions.Consumer
{
    private final com.google.common.util.concurrent.SettableFuture future;

    private InitErrorConsumer(com.google.common.util.concurrent.SettableFuture future)
    {
        this.future = future;
    }

    public static io.reactivex.functions.Consumer create(com.google.common.util.concurrent.SettableFuture future)
    {
        return new InitErrorConsumer(future);
    }

    @Override
    public void accept(Object arg1)
    {
        SDKInitHandler.onInitFailure(this.future, (Throwable) arg1);
    }
}
