/*
 * Builds a fixed pool of maxConnectionCount threads over a PriorityTaskQueue and records which
 * tasks are running, so that key changes and cancellation reach both queued and running tasks.
 * beforeExecute and afterExecute keep activeTasks current under the queue's monitor, which is the
 * same lock the queue's key methods hold. afterExecute also puts a paused task back in the queue.
 */
package com.renvivel.common.downloader;

import com.renvivel.common.java7.ObjectUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Fixed-size pool that tracks running tasks, so key changes can pause them and cancellation can
 * stop them. Only AbstractDownloadTask instances passed to execute() are supported.
 */
final class PriorityThreadPool extends ThreadPoolExecutor {
    /**
     * Identity set, guarded by the taskQueue monitor rather than by a lock of its own.
     */
    private final Set<Runnable> activeTasks = Collections.newSetFromMap(new IdentityHashMap<Runnable, Boolean>());

    static PriorityThreadPool create(int maxConnectionCount, ThreadFactory threadFactory) {
        PriorityTaskQueue taskQueue = new PriorityTaskQueue(maxConnectionCount);
        return new PriorityThreadPool(maxConnectionCount, taskQueue, threadFactory);
    }

    private final PriorityTaskQueue taskQueue;

    private PriorityThreadPool(int maxConnectionCount, PriorityTaskQueue taskQueue, ThreadFactory threadFactory) {
        // Core and maximum sizes are equal, so the keep-alive of 0 does not retire core threads.
        super(maxConnectionCount, maxConnectionCount, 0, TimeUnit.MILLISECONDS, taskQueue, threadFactory);
        this.taskQueue = taskQueue;
    }

    @Override
    protected <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
        // Blocks submit() and invokeAll(), which would wrap tasks in futures that are not
        // AbstractDownloadTask and break the casts in the queue.
        throw new UnsupportedOperationException();
    }

    @Override
    protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
        throw new UnsupportedOperationException();
    }

    public PriorityTaskQueue getTaskQueue() {
        return taskQueue;
    }

    @Override
    public BlockingQueue getQueue() {
        return getTaskQueue();
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        synchronized (taskQueue) {
            activeTasks.add(r);
        }
        super.beforeExecute(t, r);
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        synchronized (taskQueue) {
            activeTasks.remove(r);
            AbstractDownloadTask task = (AbstractDownloadTask) r;
            // Paused tasks go back into the priority queue to run again later; stopped or finished
            // ones are dropped.
            if (task.isPaused()) {
                taskQueue.addTask(task);
            }
        }
    }

    void updateKey(Object key) {
        synchronized (taskQueue) {
            taskQueue.refreshKey(key, activeTasks);
        }
    }

    Collection<Runnable> cancelByKey(Object key) {
        synchronized (taskQueue) {
            ObjectUtils.requireNonNull(key, "key == null");
            return taskQueue.removeByKey(key, activeTasks);
        }
    }

    void executeAll(Collection<Runnable> tasks) {
        // Holding the queue lock enqueues the whole batch with no key change in between.
        synchronized (taskQueue) {
            for (Runnable task : tasks) {
                execute(task);
            }
        }
    }
}
