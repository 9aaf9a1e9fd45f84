package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

/**
 * Turns each ResponseWrapper into its parsed result through InitRequest.toDomainResult, bound to
 * the InitRequest given at creation.
 */
final class ResponseMapper implements io.reactivex.functions.Function
{
    private final SDKInitHandler.InitRequest initRequest;

    private ResponseMapper(SDKInitHandler.InitRequest initRequest)
    {
        this.initRequest = initRequest;
    }

    public static io.reactivex.functions.Function create(SDKInitHandler.InitRequest initRequest)
    {
        return new ResponseMapper(initRequest);
    }

    @Override
    public Object apply(Object arg1)
    {
        return SDKInitHandler.InitRequest.toDomainResult(this.initRequest, (com.renvivel.common.network.RequestTask.ResponseWrapper) arg1);
    }
}
