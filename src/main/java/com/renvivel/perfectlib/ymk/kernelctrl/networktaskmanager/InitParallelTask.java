/*
 * Nothing runs until subscription. The SingleOnSubscribe contract calls subscribe with a separate
 * emitter for each subscriber, so every subscription makes its own startInitRequests call. The
 * captured collection, counters, results list and CompositeDisposable stay the same objects across
 * all of those calls.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs SDKInitHandler.startInitRequests with the state captured here. The constructor stores the
 * references it is given, so instances built over the same completed, failureCount and results
 * objects see each other's updates.
 */
final class InitParallelTask implements io.reactivex.SingleOnSubscribe
{
    private final Collection collection;
    private final com.renvivel.common.network.NetworkTaskManager.TaskStarter starter;
    private final AtomicBoolean completed;
    private final AtomicInteger failureCount;
    /**
     * The same List object is handed over on every subscription, never a copy.
     */
    private final List results;
    /**
     * Passed to startInitRequests unchanged; nothing in this class checks its range.
     */
    private final int index;
    /**
     * Handed to startInitRequests; this class never disposes it itself.
     */
    private final io.reactivex.disposables.CompositeDisposable disposable;

    private InitParallelTask(Collection collection, com.renvivel.common.network.NetworkTaskManager.TaskStarter starter, AtomicBoolean completed, AtomicInteger failureCount, List results, int index, io.reactivex.disposables.CompositeDisposable disposable)
    {
        this.collection = collection;
        this.starter = starter;
        this.completed = completed;
        this.failureCount = failureCount;
        this.results = results;
        this.index = index;
        this.disposable = disposable;
    }

    public static io.reactivex.SingleOnSubscribe create(Collection collection, com.renvivel.common.network.NetworkTaskManager.TaskStarter starter, AtomicBoolean completed, AtomicInteger failureCount, List results, int index, io.reactivex.disposables.CompositeDisposable disposable)
    {
        return new InitParallelTask(collection, starter, completed, failureCount, results, index, disposable);
    }

    @Override
    public void subscribe(io.reactivex.SingleEmitter arg1)
    {
        // Arguments go over in field order with the emitter last, and the emitter is never stored
        // here.
        SDKInitHandler.startInitRequests(this.collection, this.starter, this.completed, this.failureCount, this.results, this.index, this.disposable, arg1);
    }
}
