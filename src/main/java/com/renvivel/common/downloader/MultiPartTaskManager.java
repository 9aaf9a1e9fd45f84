package com.renvivel.common.downloader;

import com.renvivel.common.concurrent.NamedThreadFactory;
import com.renvivel.common.concurrent.ThreadPools;
import com.renvivel.common.guava.CallbackUtils;
import com.renvivel.common.utility.FileUtils;
import com.renvivel.common.utility.Logger;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.SettableFuture;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Downloads one URI into one file over several HTTP Range requests. A HEAD request first reads
 * the length and whether the server takes byte ranges. If it does, the file is cut into parts (at
 * most the connection count, each ONE_MB long except the last, which takes the rest), every part
 * is a DownloadTask on the shared pool writing its own bytes of the file, and a part that fails is
 * continued from its last written byte (AttemptDownloadCallback). Otherwise one task fetches the
 * whole body.
 */
public final class MultiPartTaskManager {
    private static final String TAG = "MultiPartTaskManager";
    private static final AtomicInteger taskCounter = new AtomicInteger();

    /**
     * Runs the length requests and the attempt rounds, so no pool thread ever waits on them.
     */
    static final ListeningExecutorService executor =
            MoreExecutors.listeningDecorator(Executors.newCachedThreadPool(NamedThreadFactory.createCounting("MultiPartTaskManager-")));

    final int taskId = taskCounter.getAndIncrement();
    final URI downloadUri;
    final AbstractDownloadTask.Builder options;

    private final File targetFile;
    private final PriorityThreadPool pool;
    private final Object tag;
    private final int connections;
    private final int retries;
    private final SettableFuture<Void> cancelFuture;

    /**
     * The task now doing each part, with the part's length as its weight in getProgress. A
     * continuation takes over its parent's entry.
     */
    private final Map<AbstractDownloadTask, Integer> parts = new ConcurrentHashMap<>();
    private final SettableFuture<File> fileFuture = SettableFuture.create();
    private final SettableFuture<DownloadResult> result = SettableFuture.create();
    private final AtomicBoolean started = new AtomicBoolean();

    MultiPartTaskManager(PriorityThreadPool pool, Object tag, TaskPriority priority, URI downloadUri, File targetFile,
                         int connections, int retries, SettableFuture<Void> cancelFuture) {
        this.pool = pool;
        this.tag = tag;
        this.downloadUri = downloadUri;
        this.targetFile = targetFile;
        this.connections = connections;
        this.retries = retries;
        this.cancelFuture = cancelFuture;
        this.options = new AbstractDownloadTask.Builder(downloadUri, targetFile).setKey(tag).setPriority(priority);
    }

    /**
     * Starts the download once. The future gives the file, fails with a TaskException holding the
     * error, and cancelling it stops every part.
     */
    public ListenableFuture<DownloadResult> start() {
        if (!started.compareAndSet(false, true)) {
            throw new IllegalStateException("Download #" + taskId + " has already been started.");
        }
        Logger.debug(TAG, "[start#" + taskId + "] downloadUri=" + downloadUri + ", file=" + targetFile);
        CallbackUtils.addCallback(result, new TaskLoggingCallback(this, System.nanoTime()), ThreadPools.ANY);
        result.addListener(new Runnable() {
            @Override
            public void run() {
                if (result.isCancelled()) {
                    cancelParts();
                }
            }
        }, MoreExecutors.directExecutor());
        Futures.addCallback(fileFuture, new FutureCallback<File>() {
            @Override
            public void onSuccess(File file) {
                result.set(new DownloadResult(file));
            }

            @Override
            public void onFailure(Throwable t) {
                result.setException(new TaskException(t));
            }
        }, MoreExecutors.directExecutor());

        final SettableFuture<Integer> lengthFuture = SettableFuture.create();
        Futures.addCallback(executor.submit(new LengthCallable()), new RetrieveLengthCallback(this, lengthFuture), MoreExecutors.directExecutor());
        lengthFuture.addListener(new Runnable() {
            @Override
            public void run() {
                startParts(Futures.getUnchecked(lengthFuture));
            }
        }, executor);
        return result;
    }

    /** 0.0 to 1.0, the parts' progress weighted by their lengths; 1.0 once the result is done. */
    public double getProgress() {
        if (result.isDone()) {
            return 1.0;
        }
        long total = 0;
        double done = 0;
        for (Map.Entry<AbstractDownloadTask, Integer> part : parts.entrySet()) {
            total += part.getValue();
            done += part.getKey().getProgress() * part.getValue();
        }
        return total > 0 ? Math.max(0.0, Math.min(done / total, 1.0)) : 0.0;
    }

    private void startParts(int length) {
        if (fileFuture.isDone()) {
            return;
        }
        // A fresh download starts from an empty file: parts write at their own offsets and never
        // truncate, so stale bytes would survive.
        FileUtils.delete(targetFile);
        final File dir = targetFile.getAbsoluteFile().getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }

        final List<DownloadTask> tasks = new ArrayList<>();
        if (length > 0) {
            final int count = partCount(length, connections);
            for (int i = 0; i < count; ++i) {
                final DownloadTask task = new DownloadTask(options, retries);
                task.setByteRange(i, length, count);
                parts.put(task, DownloadTask.chunkLength(i, length, count));
                tasks.add(task);
            }
        } else {
            final DownloadTask task = new DownloadTask(options, retries);
            parts.put(task, 1);
            tasks.add(task);
        }
        Logger.debug(TAG, "[startParts#" + taskId + "] length=" + length + ", parts=" + tasks.size());
        executor.submit(new AttemptDownloadCallable(tasks, fileFuture, true));
    }

    /**
     * Parts are ONE_MB apart, so there are never more than the MBs in the file (the last part takes
     * the remainder). Example: 2.5 MB with 4 connections gives 3 parts.
     */
    static int partCount(int length, int connections) {
        final int chunks = (int) ((length + (long) DownloadConfig.ONE_MB - 1) / DownloadConfig.ONE_MB);
        return Math.max(1, Math.min(connections, chunks));
    }

    private void cancelParts() {
        Logger.debug(TAG, "[cancel#" + taskId + "] downloadUri=" + downloadUri);
        fileFuture.cancel(false);
        for (AbstractDownloadTask task : parts.keySet()) {
            task.cancel(false);
        }
        if (cancelFuture != null) {
            cancelFuture.set(null);
        }
    }

    /** Logs what the failed part went through before it is continued. */
    static void prepareRetry(MultiPartTaskManager manager, AbstractDownloadTask task) {
        final DownloadTask.TaskStats stats = ((DownloadTask) task).execute();
        Logger.debug(TAG, "[prepareRetry#" + manager.taskId + "] attempts=" + stats.attempts
                + ", range=" + stats.rangeStart + "+" + stats.rangeLength
                + ", totalBytes=" + stats.totalBytes
                + ", connectErrors=" + stats.connectErrors + ", readErrors=" + stats.readErrors
                + ", timeoutMaxed=" + DownloadConfig.INSTANCE.isTimeoutMaxed());
    }

    /** The failed task is done with; drops a queued run of it, if the pool still holds one. */
    void rescheduleTask(AbstractDownloadTask task) {
        pool.remove(task);
    }

    /** The task takes over its parent's part, or becomes a new part. */
    static void trackTask(MultiPartTaskManager manager, DownloadTask task) {
        Integer length = null;
        if (task instanceof ContinuationTask) {
            length = manager.parts.remove(((ContinuationTask) task).parentTask);
        }
        manager.parts.put(task, length != null ? length : 1);
    }

    static void startTask(MultiPartTaskManager manager, DownloadTask task) {
        manager.pool.execute(task);
    }

    /** Lets the pool bring this download's newly queued parts forward, if it is the current one. */
    void updateState() {
        pool.updateKey(tag);
    }

    /**
     * One round of parts. When all of them have finished, AttemptDownloadCallback continues the
     * failed ones in a new round or completes resultFuture.
     */
    final class AttemptDownloadCallable implements Callable<Void> {
        final MultiPartTaskManager manager = MultiPartTaskManager.this;
        final List<DownloadTask> tasks;
        final SettableFuture<File> resultFuture;
        /** False when the tasks were started already (continued parts). */
        private final boolean startTasks;

        AttemptDownloadCallable(List<DownloadTask> tasks, SettableFuture<File> resultFuture, boolean startTasks) {
            this.tasks = tasks;
            this.resultFuture = resultFuture;
            this.startTasks = startTasks;
        }

        @Override
        public Void call() {
            if (startTasks) {
                for (DownloadTask task : tasks) {
                    startTask(manager, task);
                }
            }
            // A failed or cancelled part shows up as null in the list.
            Futures.addCallback(Futures.successfulAsList(tasks), new AttemptDownloadCallback(this), executor);
            return null;
        }
    }

    /** Reads the length with HEAD: 0 when the server gives none or takes no byte ranges. */
    private final class LengthCallable implements Callable<Integer> {
        @Override
        public Integer call() throws IOException {
            final HttpURLConnection conn = (HttpURLConnection) downloadUri.toURL().openConnection();
            try {
                conn.setRequestMethod("HEAD");
                conn.setRequestProperty("User-Agent", "Mozilla/5.0");
                conn.setUseCaches(false);
                conn.setConnectTimeout(DownloadConfig.INSTANCE.getConnectTimeout());
                conn.setReadTimeout(DownloadConfig.INSTANCE.getReadTimeout());
                final int responseCode = conn.getResponseCode();
                if (responseCode >= 400) {
                    throw new IOException("Response code=" + responseCode + ", message=" + conn.getResponseMessage());
                }
                return DownloadTask.supportsByteRange(conn) ? Math.max(conn.getContentLength(), 0) : 0;
            } finally {
                conn.disconnect();
            }
        }
    }

    public static final class DownloadResult {
        public final File file;

        DownloadResult(File file) {
            this.file = file;
        }

        @Override
        public String toString() {
            return "DownloadResult{file=" + file + "}";
        }
    }

    /** The failure of a whole download; error is what failed it. */
    public static final class TaskException extends Exception {
        public final Throwable error;

        TaskException(Throwable error) {
            super(error);
            this.error = error;
        }
    }
}
