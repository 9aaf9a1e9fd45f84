package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import java.util.concurrent.Callable;

/**
 * Deferred request: nothing runs until call(), which invokes InitRequest.createInitSingle with the
 * request, builder and starter captured at creation. Every call() passes the same builder object
 * again.
 */
final class InitRequestCallable implements Callable
{
    private final SDKInitHandler.InitRequest initRequest;
    private final com.renvivel.common.network.RequestTask.Builder builder;
    private final com.renvivel.common.network.NetworkTaskManager.TaskStarter starter;

    private InitRequestCallable(SDKInitHandler.InitRequest initRequest, com.renvivel.common.network.RequestTask.Builder builder, com.renvivel.common.network.NetworkTaskManager.TaskStarter starter)
    {
        this.initRequest = initRequest;
        this.builder = builder;
        this.starter = starter;
    }

    public static Callable create(SDKInitHandler.InitRequest initRequest, com.renvivel.common.network.RequestTask.Builder builder, com.renvivel.common.network.NetworkTaskManager.TaskStarter starter)
    {
        return new InitRequestCallable(initRequest, builder, starter);
    }

    @Override
    public Object call()
    {
        return SDKInitHandler.InitRequest.createInitSingle(this.initRequest, this.builder, this.starter);
    }
}
