/*
 * Implements the manager's TaskStarter by submitting a request to the manager's executor and
 * returning that request's future.
 */
package com.renvivel.common.network;

import com.google.common.util.concurrent.ListenableFuture;

class FutureTaskStarter implements NetworkTaskManager.TaskStarter
{
    final NetworkTaskManager manager;

    FutureTaskStarter(NetworkTaskManager manager)
    {
        this.manager = manager;
    }

    /**
     * The request is queued on the same priority executor as every other request, so it competes
     * for threads under the same running-priority rules.
     */
    @Override
    public <T> ListenableFuture<RequestTask.ResponseWrapper<T>> startTask(RequestTask<T> request)
    {
        NetworkTaskManager.ManagerLog.verbose("NetworkTaskManager", "[initFuture] start");
        manager.executor.execute(request);
        NetworkTaskManager.ManagerLog.verbose("NetworkTaskManager", "[initFuture] task executed");

        ListenableFuture<RequestTask.ResponseWrapper<T>> future = request.getFuture();

        NetworkTaskManager.ManagerLog.verbose("NetworkTaskManager", "[initFuture] end");

        return future;
    }
}
