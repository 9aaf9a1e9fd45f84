package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

/**
 * Error consumer: forwards the stream's Throwable and the future held since creation to
 * SDKInitHandler.onInitFailure.
 */
final class InitErrorConsumer implements com.renvivel.thirdparty.io.reactivex.functions.Consumer
{
    private final com.renvivel.thirdparty.com.google.common.util.concurrent.ad future;

    private InitErrorConsumer(com.renvivel.thirdparty.com.google.common.util.concurrent.ad future)
    {
        this.future = future;
    }

    public static com.renvivel.thirdparty.io.reactivex.functions.Consumer create(com.renvivel.thirdparty.com.google.common.util.concurrent.ad future)
    {
        return new InitErrorConsumer(future);
    }

    @Override
    public void accept(Object arg1)
    {
        SDKInitHandler.onInitFailure(this.future, (Throwable) arg1);
    }
}
