package com.renvivel.common.downloader;

import com.renvivel.common.java7.ObjectUtils;
import com.google.common.util.concurrent.SettableFuture;

import java.io.File;
import java.net.URI;

/**
 * Collects the settings of one multi-part download on a DownloadExecutor's pool; build() makes the
 * MultiPartTaskManager that runs it.
 */
public final class WorkerHandle {
    private final PriorityThreadPool pool;
    private Object tag;
    private TaskPriority priority = TaskPriority.FOREGROUND;
    private URI uri;
    private File file;
    /**
     * At most this many parts, each at least ONE_MB except the last, download side by side.
     */
    private int connections = 4;
    /**
     * Extra tries inside one run of a part. With 0, each run tries once, and AttemptDownloadCallback
     * restarts a failed part until it has made 3 tries in all.
     */
    private int retries = 0;
    private SettableFuture<Void> cancelFuture;

    WorkerHandle(PriorityThreadPool pool) {
        this.pool = ObjectUtils.requireNonNull(pool, "pool == null");
    }

    /**
     * Every part runs under this key, so DownloadExecutor.cancelByTag(tag) takes all of them out of
     * the pool at once.
     */
    public WorkerHandle setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public WorkerHandle setPriority(TaskPriority priority) {
        this.priority = ObjectUtils.requireNonNull(priority, "priority == null");
        return this;
    }

    public WorkerHandle setSource(URI uri, File file) {
        this.uri = ObjectUtils.requireNonNull(uri, "uri == null");
        this.file = ObjectUtils.requireNonNull(file, "file == null");
        return this;
    }

    public WorkerHandle setConnections(int connections) {
        if (connections < 1) {
            throw new IllegalArgumentException("connections=" + connections + " < 1");
        }
        this.connections = connections;
        return this;
    }

    public WorkerHandle setRetries(int retries) {
        if (retries < 0) {
            throw new IllegalArgumentException("retries=" + retries + " < 0");
        }
        this.retries = retries;
        return this;
    }

    /**
     * Completed with null when the download is cancelled.
     */
    public WorkerHandle setCancelFuture(SettableFuture<Void> cancelFuture) {
        this.cancelFuture = cancelFuture;
        return this;
    }

    public MultiPartTaskManager build() {
        ObjectUtils.requireNonNull(uri, "setSource() must be called first");
        return new MultiPartTaskManager(pool, tag, priority, uri, file, connections, retries, cancelFuture);
    }
}
