/*
 * Wraps a ProgressListener in a Runnable whose run() calls TagHandler.runNetworkTask with it, so
 * the call can be posted to an executor or another thread.
 */
package com.renvivel.perfectlib;

final class NetworkTaskRunnable implements Runnable {
    private final com.renvivel.common.network.ProgressListener task;

    private NetworkTaskRunnable(com.renvivel.common.network.ProgressListener task) {
        this.task = task;
    }

    public static Runnable create(com.renvivel.common.network.ProgressListener task) {
        return new NetworkTaskRunnable(task);
    }

    @Override
    public void run() {
        TagHandler.runNetworkTask(task);
    }
}
