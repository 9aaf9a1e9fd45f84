/*
 * Lazily creates one SDKInitHandler and one NetworkTaskManager built on it. Nested holder classes
 * make each instance on first access, with JVM class initialization ensuring it is created once.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.common.network.NetworkTaskManager;

public final class NetworkTaskManagerHolder {

    public static NetworkTaskManager getNetworkClient() {
        return NetworkClientHolder.INSTANCE;
    }

    public static SDKInitHandler getTaskStore() {
        return TaskStoreHolder.INSTANCE;
    }

    private static final class TaskStoreHolder {
        static final SDKInitHandler INSTANCE = new SDKInitHandler();
    }

    private static final class NetworkClientHolder {
        /**
         * Calling getTaskStore here means the first getNetworkClient call also creates the task
         * store, so both accessors share that same instance.
         */
        static final NetworkTaskManager INSTANCE = new NetworkTaskManager(getTaskStore());
    }
}
