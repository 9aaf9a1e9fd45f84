package com.renvivel.common.concurrent;

import com.renvivel.common.PfCommon;

import java.util.concurrent.Executor;

/** Executors bound to the app's threads. */
public enum AppExecutor implements Executor {
    /** Runs at once when called on the main thread, otherwise posts to it. */
    MAIN {
        @Override
        public void execute(Runnable command) {
            PfCommon.runOnMainThread(command);
        }
    }
}
