/*
 * Thread pool that accepts only NetworkTask instances and keeps a running priority that it mirrors
 * into its TaskQueue. Submitting a task above the current priority raises it and calls pause() on
 * tracked tasks below it. After each run, a task that acknowledged a pause is reset and offered
 * back to the queue instead of leaving the tracked set. The priority then drops to the highest
 * remaining one once no tracked task still matches it. runningLock guards runningTasks and
 * runningPriority across execute and afterExecute.
 */
package com.renvivel.common.network;

import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.internal.DebugConfig;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

final class PriorityThreadPoolExecutor extends ThreadPoolExecutor
{
    private final TaskQueue taskQueue;

    /**
     * Starts at LOW. The constructor copies it into the queue so both agree from the first task.
     */
    private NetworkTaskManager.Priority runningPriority = NetworkTaskManager.Priority.LOW;
    private final ReentrantLock runningLock = new ReentrantLock();
    /**
     * Every submitted task, queued or running, stays here until afterExecute removes it. Tasks
     * re-queued after a pause keep their entry.
     */
    private final Set<Runnable> runningTasks = new HashSet<Runnable>();

    public static PriorityThreadPoolExecutor create(
            final int corePoolSize, final int maximumPoolSize, final long keepAliveTime,
            final TimeUnit unit, final ThreadFactory threadFactory)
    {
        return new PriorityThreadPoolExecutor(
                corePoolSize, maximumPoolSize, keepAliveTime, unit,
                new TaskQueue(), threadFactory);
    }

    private PriorityThreadPoolExecutor(
            final int corePoolSize, final int maximumPoolSize, final long keepAliveTime,
            final TimeUnit unit, final TaskQueue queue, final ThreadFactory threadFactory)
    {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, queue, threadFactory);

        this.taskQueue = queue;
        // Must follow super(), because the queue is only known once passed through.
        this.taskQueue.setRunningPriority(runningPriority);
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t)
    {
        // This method is called after the Runnable is completed.
        // We leverage this callback to change thread pool priority.

        ExecutorLog.verbose(EXECUTOR_TAG, "[afterExecute] start. runningTasks.size()=" + runningTasks.size() + ", taskQueue.size()=" + taskQueue.size());

        super.afterExecute(r, t);

        // Taken on the worker thread. It waits while an execute call is still tracking or
        // promoting tasks.
        runningLock.lock();
        try
        {
            // The cast holds because execute rejects other types, and re-queued entries are these
            // same tasks.
            NetworkTask task = (NetworkTask) r;

            if (!task.isPauseAcknowledged())
            {
                ExecutorLog.verbose(EXECUTOR_TAG, "[afterExecute] remove from runningTasks");
                runningTasks.remove(r);
            }

            ExecutorLog.verbose(EXECUTOR_TAG, "[afterExecute] checking priority. runningTasks.size()=" + runningTasks.size());

            // Example: running HIGH with NORMAL and LOW left gives no match, so resetPriority
            // stays true and nextPriority ends at NORMAL. Any HIGH task left keeps HIGH.
            boolean resetPriority = true;
            NetworkTaskManager.Priority nextPriority = NetworkTaskManager.Priority.LOW;

            for (Runnable runningTask : runningTasks)
            {
                NetworkTask runningNetworkTask = (NetworkTask) runningTask;
                if (runningNetworkTask.getPriority() == runningPriority)
                {
                    ExecutorLog.verbose(EXECUTOR_TAG, "[afterExecute] has same priority task");
                    resetPriority = false;
                    continue;
                }
                else
                {
                    ExecutorLog.verbose(EXECUTOR_TAG, "[afterExecute] higher priority found");
                    // Using <= keeps the largest priority seen. A LOW task never lowers a NORMAL
                    // already found.
                    if (nextPriority.compareTo(runningNetworkTask.getPriority()) <= 0)
                    {
                        nextPriority = runningNetworkTask.getPriority();
                    }
                }
            }

            ExecutorLog.verbose(EXECUTOR_TAG, "[afterExecute] resetPriority=" + resetPriority + ", nextPriority=" + nextPriority + ", runningPriority=" + runningPriority);

            // With no tracked tasks left, nextPriority stays LOW, so the pool falls back to LOW.
            if (resetPriority && nextPriority != runningPriority)
            {
                ExecutorLog.verbose(EXECUTOR_TAG, "[afterExecute] update priority to " + nextPriority);
                setRunningPriority(nextPriority);
            }

            if (task.isPauseAcknowledged())
            {
                ExecutorLog.verbose(EXECUTOR_TAG, "[afterExecute] networkTask resume start");
                // The paused task goes straight back on the queue, bypassing execute. It neither
                // re-adds itself nor re-raises the priority.
                task.resetState();
                if (!taskQueue.offer(task))
                {
                    ExecutorLog.verbose(EXECUTOR_TAG, "[afterExecute] networkTask offer failed");
                    // A refused offer fails the task's result rather than dropping it silently.
                    task.fail(new RejectedExecutionException("offer task queue failed"));
                }

                ExecutorLog.verbose(EXECUTOR_TAG, "[afterExecute] networkTask resume end");
            }
        }
        finally
        {
            runningLock.unlock();
        }

        ExecutorLog.verbose(EXECUTOR_TAG, "[afterExecute] end. runningTasks.size()=" + runningTasks.size() + ", taskQueue.size()=" + taskQueue.size());
    }

    @Override
    public void execute(Runnable r)
    {
        ExecutorLog.verbose(EXECUTOR_TAG, "[execute] start. r=" + r + ", runningTasks.size()=" + runningTasks.size() + ", taskQueue.size()=" + taskQueue.size());

        if (!(r instanceof NetworkTask))
        {
            // Priority tracking needs NetworkTask methods, so any other Runnable is refused before
            // the lock is taken.
            throw new IllegalArgumentException("Runnable must be NetworkTask instance");
        }

        runningLock.lock();
        try
        {
            NetworkTask task = (NetworkTask) r;

            ExecutorLog.verbose(EXECUTOR_TAG, "[execute] add to runningTasks");
            // Added before super.execute, so afterExecute for this task always finds it to remove.
            runningTasks.add(task);

            ExecutorLog.verbose(EXECUTOR_TAG, "[execute] check priority. runningPriority=" + runningPriority + ", task.getPriority()=" + task.getPriority());
            // Only a strictly higher priority promotes. Example: running NORMAL, a new HIGH task
            // sets HIGH and then pauses the NORMAL and LOW tasks. A NORMAL or LOW task changes
            // nothing.
            if (runningPriority.compareTo(task.getPriority()) < 0)
            {
                ExecutorLog.verbose(EXECUTOR_TAG, "[execute] need to promote priority");
                setRunningPriority(task.getPriority());
                // Must follow setRunningPriority, since the pause check compares against the new
                // value. The new task itself is not below it, so it is spared.
                pauseRunningTasks();
            }

            ExecutorLog.verbose(EXECUTOR_TAG, "[execute] super.execute()");
            super.execute(task);
        }
        finally
        {
            runningLock.unlock();
        }

        ExecutorLog.verbose(EXECUTOR_TAG, "[execute] end. r=" + r + ", runningTasks.size()=" + runningTasks.size() + ", taskQueue.size()=" + taskQueue.size());
    }

    private void pauseRunningTasks()
    {
        ExecutorLog.verbose(EXECUTOR_TAG, "[pauseRunningTasks] start");

        // Walks queued tasks as well as running ones, since runningTasks holds both. Callers hold
        // runningLock.
        for (Runnable runningTask : runningTasks)
        {
            NetworkTask task = (NetworkTask) runningTask;
            if (task.getPriority().compareTo(runningPriority) < 0)
            {
                task.pause();
            }
        }

        ExecutorLog.verbose(EXECUTOR_TAG, "[pauseRunningTasks] end");
    }

    private void setRunningPriority(final NetworkTaskManager.Priority priority)
    {
        ExecutorLog.verbose(EXECUTOR_TAG, "[setRunningPriority] start. priority=" + priority);
        // The queue is updated before the field, all under the caller's runningLock.
        taskQueue.setRunningPriority(priority);
        ExecutorLog.verbose(EXECUTOR_TAG, "[setRunningPriority] priority of queue updated");

        runningPriority = priority;
        ExecutorLog.verbose(EXECUTOR_TAG, "[setRunningPriority] end");
    }

    private static final String EXECUTOR_TAG = "NetworkTaskExecutor";

    static final class ExecutorLog
    {
        public static int verbose(String tag, String msg)
        {
            if (!DebugConfig.current.requestScheduling)
            {
                return 0;
            }

            return Logger.log(tag, msg);
        }
    }
}
