/*
 * Entry point for network work, backed by one shared PriorityThreadPoolExecutor. requestFuture
 * first asks the StringLoader for a token, handing it a FutureTaskStarter so that load can run on
 * the same executor. It then chains the request onto the token future through ChainedTaskFunction.
 * requestRx wraps that future in an RxJava Single. download submits straight to the executor with
 * no token step. Verbose tracing is switched by a debug flag.
 */
package com.renvivel.common.network;

import android.os.Process;

import com.renvivel.common.concurrent.ThreadFactoryBuilder;
import com.renvivel.common.guava.ChainableFuture;
import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.internal.DebugConfig;
import com.google.common.util.concurrent.ListenableFuture;
import io.reactivex.Scheduler;
import io.reactivex.Single;

import java.io.File;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public final class NetworkTaskManager
{
    /**
     * Core and maximum sizes are equal at twice the processor count, so the pool size is fixed;
     * for example, 4 processors give 8 threads.
     */
    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    private static final int corePoolSize = cpuCount * 2;
    private static final int maxPoolSize = corePoolSize;
    private static final long keepAliveTime = 30; // seconds
    private static final TimeUnit keepAliveUnit = TimeUnit.SECONDS;

    /**
     * Package-private so ChainedTaskFunction and FutureTaskStarter can submit tasks directly.
     */
    final PriorityThreadPoolExecutor executor;
    private final StringLoader tokenSource;

    /**
     * Built during field initialization with this. FutureTaskStarter only stores the reference, so
     * using this before construction ends does no harm.
     */
    private final TaskStarter taskStarter = new FutureTaskStarter(this);

    /**
     * The executor orders priorities with compareTo, so declaration order matters: LOW < NORMAL <
     * HIGH.
     */
    public enum Priority
    {
        LOW, NORMAL, HIGH
    }

    public interface TaskStarter
    {
        <T> ListenableFuture<RequestTask.ResponseWrapper<T>> startTask(final RequestTask<T> request);
    }

    public NetworkTaskManager(StringLoader tokenSource)
    {
        this(tokenSource, Process.THREAD_PRIORITY_DEFAULT);
    }

    public NetworkTaskManager(StringLoader tokenSource, int networkThreadPriority)
    {
        this(corePoolSize, maxPoolSize, keepAliveTime, keepAliveUnit, tokenSource, networkThreadPriority);
    }

    public NetworkTaskManager(int corePoolSize, int maxPoolSize, long keepAliveTime, TimeUnit keepAliveUnit, StringLoader tokenSource, int networkThreadPriority)
    {
        ThreadFactory threadFactory = new ThreadFactoryBuilder()
                .setCountingThreadName("NetworkTaskManager")
                .setPriority(networkThreadPriority).build();

        // Core, maximum, keep-alive and thread factory pass straight through. The executor
        // supplies its own TaskQueue.
        this.executor = PriorityThreadPoolExecutor.create(
                corePoolSize,
                maxPoolSize,
                keepAliveTime,
                keepAliveUnit,
                threadFactory
        );

        // Checked after the executor is built, so a null source fails the constructor only after
        // the pool already exists.
        this.tokenSource = ObjectUtils.requireNonNull(tokenSource);
    }

    public <Result> Single<RequestTask.ResponseWrapper<Result>> requestRx(RequestTask<Result> request, Scheduler scheduler)
    {
        Single<RequestTask.ResponseWrapper<Result>> single;
        ManagerLog.verbose("NetworkTaskManager", "[requestRx] start");
        // The request chain starts now, at call time, and not when the Single is subscribed.
        ListenableFuture<RequestTask.ResponseWrapper<Result>> future = requestFuture(request);
        ManagerLog.verbose("NetworkTaskManager", "[requestRx] fromFuture");
        // Single.fromFuture waits on the future on the subscribing thread, so the scheduler below
        // decides which thread blocks.
        single = Single.fromFuture(future);
        ManagerLog.verbose("NetworkTaskManager", "[requestRx] end");
        // With a null scheduler, subscribeOn is not applied.
        if (scheduler != null)
        {
            return single.subscribeOn(scheduler);
        }

        return single;
    }

    public <Result> ListenableFuture<RequestTask.ResponseWrapper<Result>> requestFuture(RequestTask<Result> request)
    {
        ManagerLog.verbose("NetworkTaskManager", "[requestFuture] start");
        // A token is loaded again on every call. Nothing here caches it between requests.
        ListenableFuture<String> tokenFuture = tokenSource.load(taskStarter);
        ManagerLog.verbose("NetworkTaskManager", "[requestFuture] chain future");

        ListenableFuture<RequestTask.ResponseWrapper<Result>> f = ChainableFuture
                .from(tokenFuture)
                .transformAsync(ChainedTaskFunction.create(this, request));

        ManagerLog.verbose("NetworkTaskManager", "[requestFuture] end");
        return f;
    }

    public ListenableFuture<File> download(FileDownload task)
    {
        // Downloads skip the token stage and compete for threads directly.
        executor.execute(task);
        return task.getFuture();
    }

    public ListenableFuture<String> fetchToken()
    {
        // Uses the same loader and starter as requestFuture, without chaining a request.
        return tokenSource.load(taskStarter);
    }

    static final class ManagerLog
    {
        public static int verbose(String tag, String msg)
        {
            // Returns 0 when tracing is off, otherwise whatever Logger.log returns.
            if (!DebugConfig.current.requestScheduling)
            {
                return 0;
            }

            return Logger.log(tag, msg);
        }
    }
}
