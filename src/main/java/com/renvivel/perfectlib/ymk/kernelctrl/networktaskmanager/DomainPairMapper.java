package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import android.util.Pair;

/**
 * Stream function that hands each incoming Pair to SDKInitHandler.handleInitResponse, along with
 * the useLocalCache flag fixed at creation.
 */
final class DomainPairMapper implements io.reactivex.functions.Function
{
    private final boolean useLocalCache;

    private DomainPairMapper(boolean useLocalCache)
    {
        this.useLocalCache = useLocalCache;
    }

    public static io.reactivex.functions.Function create(boolean useLocalCache)
    {
        return new DomainPairMapper(useLocalCache);
    }

    @Override
    public Object apply(Object arg1)
    {
        return SDKInitHandler.handleInitResponse(useLocalCache, (Pair) arg1);
    }
}
