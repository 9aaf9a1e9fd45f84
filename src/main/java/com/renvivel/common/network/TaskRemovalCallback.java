/*
 * Future callback whose onFinally removes a finished task from its fragment's pending set, so
 * onDestroy no longer cancels it; the success and failure handlers do nothing.
 */
package com.renvivel.common.network;

import com.renvivel.common.guava.LoggingFutureCallback;

class TaskRemovalCallback extends LoggingFutureCallback<Object> {
    final NetworkTask<?> task;
    final NetworkLifecycleFragment fragment;

    TaskRemovalCallback(NetworkLifecycleFragment fragment, NetworkTask<?> task) {
        this.fragment = fragment;
        this.task = task;
    }

    @Override
    public void onFinally() {
        fragment.pendingTasks.remove(task);
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onFailure(Throwable errorThrowable) {
    }
}
