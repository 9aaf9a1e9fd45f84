/*
 * Holds no state besides the InitRequest, which is passed as the first argument to the static
 * InitRequest.onInitRequestFailed.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

/**
 * Error consumer for one InitRequest: passes each Throwable to InitRequest.onInitRequestFailed for
 * that request.
 */
final class InitErrorHandler implements io.reactivex.functions.Consumer
{
    private final SDKInitHandler.InitRequest initRequest;

    private InitErrorHandler(SDKInitHandler.InitRequest initRequest)
    {
        this.initRequest = initRequest;
    }

    public static io.reactivex.functions.Consumer create(SDKInitHandler.InitRequest initRequest)
    {
        return new InitErrorHandler(initRequest);
    }

    @Override
    public void accept(Object arg1)
    {
        // An argument that is not a Throwable fails this cast.
        SDKInitHandler.InitRequest.onInitRequestFailed(this.initRequest, (Throwable) arg1);
    }
}
