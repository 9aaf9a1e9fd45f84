package com.renvivel.common.concurrent;

import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Executor;

/** Shared executors for callbacks. */
public final class ThreadPools {

    /** Runs each callback at once on whichever thread completes the future. */
    public static final Executor ANY = MoreExecutors.directExecutor();

    private ThreadPools() {
    }
}
