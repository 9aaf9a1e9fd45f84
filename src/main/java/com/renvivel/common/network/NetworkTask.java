/*
 * Runs one unit of work and records its outcome in a settable future, with cooperative cancel and
 * pause: checkState turns a cancelled future or a pause request into an exception that ends run
 * early. A paused run leaves the future pending and marks the pause as acknowledged, so the task
 * can be reset and run again.
 */
package com.renvivel.common.network;

import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.common.network.NetworkTaskManager.Priority;
import com.google.common.util.concurrent.SettableFuture;

abstract class NetworkTask<Result> implements Runnable {
    private final SettableFuture<Result> future = SettableFuture.create();
    private final long startNanos;
    private final Priority priority;

    /**
     * Volatile so that a pause set from another thread is seen by run.
     */
    private volatile boolean paused;
    private volatile boolean pauseAcknowledged;

    NetworkTask(Priority priority) {
        this.startNanos = System.nanoTime();
        this.priority = ObjectUtils.requireNonNull(priority, "priority must not be null");
    }

    @Override
    public final void run() {
        try {
            checkState();
            Result result = doWork();
            future.set(result);
        } catch (PauseException e) {
            pauseAcknowledged = true;
        } catch (Throwable tt) {
            // A cancelled task also ends up here via CancelException; setException then has no
            // effect on the already cancelled future.
            future.setException(tt);
        }
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        return future.cancel(mayInterruptIfRunning);
    }

    final boolean fail(Throwable errorThrowable) {
        return future.setException(errorThrowable);
    }

    final Priority getPriority() {
        return priority;
    }

    public final com.google.common.util.concurrent.ListenableFuture<Result> getFuture() {
        return future;
    }

    /**
     * Subclasses can call this inside doWork to stop between steps. Cancel takes precedence over
     * pause when both apply.
     */
    void checkState() {
        if (future.isCancelled()) {
            throw new CancelException();
        }

        if (paused) {
            throw new PauseException();
        }
    }

    final void pause() {
        paused = true;
    }

    final boolean isPauseAcknowledged() {
        return pauseAcknowledged;
    }

    void resetState() {
        paused = false;
        pauseAcknowledged = false;
    }

    protected abstract Result doWork();

    private static class TaskControlException extends RuntimeException {
    }

    static final class CancelException extends TaskControlException {
    }

    static final class PauseException extends TaskControlException {
    }

    final long getStartNanos() {
        return startNanos;
    }
}
