/*
 * Builds a ThreadFactory from a naming delegate and an optional priority. The set calls only
 * record fields. build copies them into a PriorityThreadFactory, so setter calls made afterwards
 * don't change a factory that was already built. Each created thread gets its name from the
 * delegate. When a priority was set, each task is wrapped so that the new thread sets its own
 * priority before the task runs.
 */
package com.renvivel.common.concurrent;

import android.os.Process;

import com.renvivel.common.java7.ObjectUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Defaults to the default thread factory's names and no priority change; setPriority opts in to
 * priority wrapping.
 */
public final class ThreadFactoryBuilder {
    private String threadName;
    /**
     * Once setCountingThreadName has been called this flag is never cleared, so a later
     * setThreadName only replaces the prefix and names still count.
     */
    private boolean counting;
    /**
     * Kept apart from priority so that an explicit setPriority(THREAD_PRIORITY_DEFAULT) still
     * causes wrapping.
     */
    private boolean priorityApplied;
    private int priority = Process.THREAD_PRIORITY_DEFAULT;

    public ThreadFactoryBuilder setThreadName(String threadName) {
        this.threadName = ObjectUtils.requireNonNull(threadName);
        return this;
    }

    public ThreadFactoryBuilder setCountingThreadName(String prefix) {
        this.threadName = ObjectUtils.requireNonNull(prefix);
        this.counting = true;
        return this;
    }

    public ThreadFactoryBuilder setPriority(int priority) {
        this.priority = priority;
        this.priorityApplied = true;
        return this;
    }

    public ThreadFactory build() {
        // The factory reads the builder's fields only here, in its constructor.
        return new PriorityThreadFactory(this);
    }

    private static final class PriorityRunnable implements Runnable {
        private final Runnable delegate;
        private final int priority;

        private PriorityRunnable(Runnable delegate, int priority) {
            this.delegate = delegate;
            this.priority = priority;
        }

        @Override
        public void run() {
            // With one argument, setThreadPriority applies to the calling thread, which is the new
            // thread itself, before the task starts.
            Process.setThreadPriority(priority);
            delegate.run();
        }
    }

    private static final class PriorityThreadFactory implements ThreadFactory {
        private final boolean applyPriority;
        private final int priority;
        private final ThreadFactory delegate;

        private PriorityThreadFactory(ThreadFactoryBuilder builder) {
            this.applyPriority = builder.priorityApplied;
            this.priority = builder.priority;

            // Counting wins over a fixed name. When no name was set at all, the threads get the
            // executor's default names.
            if (builder.counting) {
                delegate = NamedThreadFactory.createCounting(builder.threadName);
            } else if (builder.threadName == null) {
                delegate = Executors.defaultThreadFactory();
            } else {
                delegate = NamedThreadFactory.createFixed(builder.threadName);
            }
        }

        @Override
        public Thread newThread(Runnable r) {
            final Runnable target;
            // Without setPriority the task passes through unwrapped, and the thread keeps whatever
            // priority the delegate gives it.
            if (applyPriority) {
                target = new PriorityRunnable(r, priority);
            } else {
                target = r;
            }

            return delegate.newThread(target);
        }
    }
}
