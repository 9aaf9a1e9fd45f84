/*
 * Links a preceding future to a network request. When the future's value is passed in, the stored
 * task goes to the manager's executor, and the task's own future is returned, so the chained
 * result follows the request and not the input.
 */
package com.renvivel.common.network;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

final class ChainedTaskFunction implements AsyncFunction
{
    public static AsyncFunction create(NetworkTaskManager manager, RequestTask task)
    {
        return new ChainedTaskFunction(manager, task);
    }

    private final NetworkTaskManager manager;
    private final RequestTask task;

    private ChainedTaskFunction(NetworkTaskManager manager, RequestTask task)
    {
        this.manager = manager;
        this.task = task;
    }

    /**
     * The input is never read; it only marks the point where the preceding stage has delivered.
     * Submitting the task here, and not at creation, keeps the request from starting earlier.
     */
    @Override
    public ListenableFuture apply(Object input)
    {
        NetworkTaskManager.ManagerLog.verbose("NetworkTaskManager", "[requestFuture] transformAsync start");
        manager.executor.execute(task);
        NetworkTaskManager.ManagerLog.verbose("NetworkTaskManager", "[requestFuture] task executed");
        ListenableFuture f = task.getFuture();
        NetworkTaskManager.ManagerLog.verbose("NetworkTaskManager", "[requestFuture] transformAsync end");
        return f;
    }
}
