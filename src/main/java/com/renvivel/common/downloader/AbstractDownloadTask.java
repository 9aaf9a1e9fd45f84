/*
 * Runs one download as a Runnable that is also its own ListenableFuture<File>. run() takes the
 * task lock, sets the thread priority, calls prepare() and download(), and completes resultFuture
 * with targetFile or with the failure. Pause, stop and early finish travel as ControlSignal
 * exceptions, raised by throwIfInterrupted() or createFinishedSignal() and caught in execute().
 * Pause and stop requests are volatile flags set from other threads and cleared at the start of
 * each run. A paused run leaves paused true so the pool can queue it again, and getPriorityValue()
 * combines the priority weight with the task's age to order the queue.
 */
package com.renvivel.common.downloader;

import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.common.utility.Logger;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import java.io.File;
import java.net.URI;

abstract class AbstractDownloadTask extends com.google.common.util.concurrent.ForwardingListenableFuture<File> implements Runnable {
    /**
     * Shared by all tasks, so getPriorityValue() measures each task's age from one common point.
     */
    private static final long processStartNanos = System.nanoTime();
    private final long createdNanos = System.nanoTime();
    private final SettableFuture<File> resultFuture = SettableFuture.create();
    private final Object lock = new Object();
    private final Object key;
    private final URI downloadUri;
    private final File targetFile;
    private final TaskPriority priority;
    private int threadPriority;
    private volatile double progress;
    private volatile boolean pauseRequested;
    private volatile boolean paused;
    private volatile boolean stopRequested;

    AbstractDownloadTask(Builder builder) {
        key = builder.key;
        downloadUri = builder.downloadUri;
        targetFile = builder.downloadTarget;
        priority = builder.priority;
        threadPriority = builder.threadPriority;
    }

    @Override
    public final synchronized void run() {
        // Held for the whole run so waitForRelease() can block until the run has ended.
        synchronized (lock) {
            execute();
        }
    }

    private void execute() {
        // A future that has already completed, failed or been cancelled is never run again, so a
        // requeued task whose future was cancelled just returns.
        if (isDone()) {
            return;
        }

        // Pool threads are reused, so the original priority is saved here and restored in the
        // finally block.
        int origThreadPriority = android.os.Process.getThreadPriority(android.os.Process.myTid());
        if (origThreadPriority != threadPriority) {
            Logger.debug("Task", "Change thread priority to " + threadPriority);
            android.os.Process.setThreadPriority(threadPriority);
        }
        long startNanos = System.nanoTime();

        // Clears the requests of an earlier run, so a task requeued after a pause starts fresh.
        resetFlags();
        try {
            prepare();
            download(downloadUri, targetFile);
            File downloaded = targetFile;
            resultFuture.set(downloaded);
        } catch (TaskAlreadyDone e) {
            Logger.debug("Task", "Task already done. key=" + key);
            return;
        } catch (TaskPaused e) {
            Logger.debug("Task", "Task paused. key=" + key);
            // Left true so the pool's afterExecute sees isPaused() and queues the task again; the
            // future stays pending.
            paused = true;
            return;
        } catch (TaskStopped e) {
            Logger.debug("Task", "Task stopped. key=" + key);
            return;
        } catch (TaskFinished e) {
            Logger.debug("Task", "Task finished. key=" + key);
            // TaskFinished ends the download early but still counts as success, with targetFile as
            // the result.
            resultFuture.set(targetFile);
            return;
        } catch (Throwable t) {
            Logger.error("Task", "Task failed. key=" + key + ", downloadUri=" + downloadUri, t);
            resultFuture.setException(t);
            return;
        } finally {
            if (origThreadPriority != threadPriority) {
                Logger.debug("Task", "Revert thread priority to " + origThreadPriority);
                android.os.Process.setThreadPriority(origThreadPriority);
            }
        }
    }

    abstract void download(URI downloadUri, File targetFile);

    void prepare() {
    }

    final void throwIfInterrupted() {
        // Checked in this order, so a pause request wins over a stop request when both are set.
        if (pauseRequested) {
            throw new TaskPaused();
        }

        if (stopRequested) {
            throw new TaskStopped();
        }

        if (isDone()) {
            throw new TaskAlreadyDone();
        }
    }

    /**
     * Gives code outside this class the private TaskFinished signal; throwing it inside download()
     * ends the run as a success.
     */
    static RuntimeException createFinishedSignal() {
        return new TaskFinished();
    }

    abstract int getRetryCount();

    @Override
    protected final ListenableFuture<File> delegate() {
        return resultFuture;
    }

    public final double getProgress() {
        return progress;
    }

    final void setProgress(double progress) {
        this.progress = progress;
    }

    final long getPriorityValue() {
        // Lower values sort first in the queue. Example: a FOREGROUND task created 5 s after class
        // load gets 10^16 + 5×10^9, still below any BACKGROUND task's 2×10^16. Among tasks of
        // equal priority, the older one gets the lower value.
        long age = createdNanos - processStartNanos;
        return priority.weight + age;
    }

    private void resetFlags() {
        pauseRequested = false;
        paused = false;
        stopRequested = false;
    }

    final void requestPause() {
        pauseRequested = true;
    }

    final boolean isPaused() {
        return paused;
    }

    final Object getKey() {
        return key;
    }

    final void requestStop() {
        stopRequested = true;
    }

    final void waitForRelease() {
        synchronized (lock) {
            // acquiring the lock waits until a running task has left run()
        }
    }

    static class Builder {
        /**
         * One shared object, so every task built without a key has the same key under the identity
         * checks in PriorityTaskQueue.
         */
        private static final Object nullKeySentinel = new Object();
        private Object key = nullKeySentinel;
        private final URI downloadUri;
        private final File downloadTarget;
        private TaskPriority priority = TaskPriority.FOREGROUND;
        private int threadPriority = android.os.Process.THREAD_PRIORITY_DEFAULT;

        Builder(URI downloadUri, File downloadTarget) {
            this.downloadUri = ObjectUtils.requireNonNull(downloadUri, "downloadUri == null");
            this.downloadTarget = ObjectUtils.requireNonNull(downloadTarget, "downloadTarget == null");
        }

        final Builder setKey(Object key) {
            // null restores the shared sentinel instead of storing null, which setCurrentKey would
            // reject.
            this.key = (key != null) ? key : nullKeySentinel;
            return this;
        }

        final Builder setPriority(TaskPriority priority) {
            this.priority = ObjectUtils.requireNonNull(priority, "priority == null");
            return this;
        }

        public Builder setThreadPriority(int threadPriority) {
            this.threadPriority = threadPriority;
            return this;
        }
    }

    private static final class TaskFinished extends ControlSignal {
    }

    private static final class TaskAlreadyDone extends ControlSignal {
    }

    private static final class TaskStopped extends ControlSignal {
    }

    private static final class TaskPaused extends ControlSignal {
    }

    /**
     * Extends RuntimeException so the signals pass through download() without being declared.
     */
    static class ControlSignal extends RuntimeException {
    }
}
