/*
 * A thin front for a PriorityThreadPool. It rejects thread counts below one, hands out
 * WorkerHandles bound to the pool, and lets callers pull tasks out by tag and queue them again
 * later.
 */
package com.renvivel.common.downloader;

import java.util.Collection;
import java.util.concurrent.ThreadFactory;

public final class DownloadExecutor {
    private final PriorityThreadPool pool;

    public DownloadExecutor(int threadCount, ThreadFactory threadFactory) {
        if (threadCount < 1) {
            throw new IllegalArgumentException("threadCount=" + threadCount + " < 1");
        }

        this.pool = PriorityThreadPool.create(threadCount, threadFactory);
    }

    public WorkerHandle createHandle() {
        return new WorkerHandle(pool);
    }

    /**
     * Returns whatever the pool reports for that key; passing the collection to resubmit queues
     * those tasks again.
     */
    public Collection<Runnable> cancelByTag(Object tag) {
        return pool.cancelByKey(tag);
    }

    public void resubmit(Collection<Runnable> tasks) {
        pool.executeAll(tasks);
    }
}
