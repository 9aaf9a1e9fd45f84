/*
 * Writes log lines from the Logger sink interface into one text file per logger instance, named
 * from the creation time plus "_sdk.txt". Callers only filter by level and capture process, thread
 * and timing data. All file work runs as queued tasks on a single-thread scheduled executor, so
 * writing, flushing and closing happen in submission order on that thread. The executor runs
 * InitTask first. Each LogWriteTask lazily opens the writer and re-arms a two-second flush, and
 * close queues a CloseTask behind any pending writes.
 */
package com.renvivel.common.logger;

import android.os.Process;
import android.os.SystemClock;
import android.util.Log;

import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.common.utility.Logger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * This class can be used to log message into file.
 */
public final class FileLogger implements Logger.Sink {
    /**
     * Per-thread formatters, since SimpleDateFormat keeps mutable state and must not be shared
     * between threads.
     */
    private static final ThreadLocal<SimpleDateFormat> fileNameFormat = new FileNameFormatHolder();
    static final ThreadLocal<SimpleDateFormat> timeFormat = new TimeFormatHolder();

    /**
     * Minimum Android priority that write lets through. The default Log.ERROR keeps only E
     * entries, which includes ASSERT because fromPriority maps it to E.
     */
    private int level = Log.ERROR;
    private final long startRealtime = SystemClock.elapsedRealtime();
    final AtomicInteger sequence = new AtomicInteger(0);
    private final String logFormat = "%08d\t%10.9f\t[%05d-%05d] %s %s/%s:\t%s";

    private final File logDir;
    final File logFile;

    /**
     * One worker thread, so queued tasks run one at a time in submission order. DiscardPolicy
     * silently drops tasks submitted after the executor is shut down instead of throwing to the
     * caller.
     */
    final ScheduledThreadPoolExecutor executor;
    BufferedWriter writer = null;
    private ScheduledFuture flushTask = null;

    /**
     * Creates the directory with any missing parents, deleting a plain file first if one sits at
     * that path. The mkdirs results are not checked, so a failure only surfaces when the writer is
     * opened.
     */
    private static void ensureDirectory(File dir) {
        ObjectUtils.requireNonNull(dir);
        if (!dir.exists()) {
            dir.mkdirs();
        } else if (!dir.isDirectory()) {
            dir.delete();
            dir.mkdirs();
        }
    }

    public static FileLogger create(File logDir) {
        final File logFile = new File(logDir, ObjectUtils.requireNonNull(fileNameFormat.get()).format(new Date()) + "_sdk.txt");
        return new FileLogger(logDir, logFile);
    }

    FileLogger(File logDir, File logFile) {
        this.logDir = ObjectUtils.requireNonNull(logDir);
        this.logFile = ObjectUtils.requireNonNull(logFile);
        this.executor = new ScheduledThreadPoolExecutor(1, new LogThreadFactory(this), new ThreadPoolExecutor.DiscardPolicy());
        // InitTask is queued before any write can be, so it is the first task the worker thread
        // runs.
        this.executor.execute(new InitTask(this));
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void close() {
        executor.execute(new CloseTask(this));
    }

    @Override
    public int println(int priority, String tag, String message) {
        write(LogLevel.fromPriority(priority), tag, message);
        return 0;
    }

    @Override
    public int error(String tag, String msg, Throwable tr) {
        write(LogLevel.E, tag, msg);
        return 0;
    }

    private void write(LogLevel logLevel, String tag, String message) {
        if (logDir == null) {
            return;
        }
        // Example: after setLevel(Log.WARN), a D entry (priority Log.DEBUG, lower than WARN)
        // returns here, while W and E entries go on.
        if (logLevel.priority < level) {
            return;
        }

        // Process id, thread id, elapsed time and wall time are read here on the calling thread,
        // because the task runs on the logger thread, where myTid would return that thread's id
        // instead.
        final long pid = Process.myPid();
        final long tid = Process.myTid();
        final long elapsedMs = SystemClock.elapsedRealtime() - startRealtime;
        final Date time = new Date();
        executor.execute(new LogWriteTask(this, elapsedMs, pid, tid, time, logLevel, tag, message));
    }

    /**
     * Opening with append set to false truncates any existing file of the same name, and the 16
     * KiB buffer holds lines until a flush or close. On IOException the error is reported through
     * Logger and writer stays null.
     */
    final void openWriter() {
        ensureDirectory(logDir);
        try {
            // don't append
            writer = new BufferedWriter(new FileWriter(logFile, false), 16 * 1024);
        } catch (IOException e) {
            Logger.error("FileLogger", "Cannot create log writer", e);
        }
    }

    /**
     * Flush and close are tried separately so a failed flush still lets close run. Setting writer
     * to null makes the next LogWriteTask open it again, which truncates the file.
     */
    final void closeWriter() {
        if (writer != null) {
            try {
                writer.flush();
            } catch (IOException ignored) {
            }
            try {
                writer.close();
            } catch (IOException ignored) {
            }
            writer = null;
        }
    }

    /**
     * Debounces flushing: each write cancels the pending FlushTask without interrupting it and
     * schedules a new one two seconds out. Under steady writing, the FlushTask therefore runs only
     * after writes pause for two seconds.
     */
    final void scheduleFlush() {
        if (flushTask != null) {
            // reset the flush timer
            flushTask.cancel(false);
        }
        flushTask = executor.schedule(new FlushTask(this), 2, TimeUnit.SECONDS);
    }

    /**
     * Lists the files in logDir that ExpiredLogFilter accepts for the current time and a two-day
     * window (172,800,000 ms) and deletes them, ignoring each delete result.
     */
    final void deleteExpiredLogs() {
        if (logDir == null || !logDir.isDirectory()) {
            return;
        }

        final long now = System.currentTimeMillis();
        final long expiredMs = TimeUnit.DAYS.toMillis(2);
        final ExpiredLogFilter filter = new ExpiredLogFilter(this, now, expiredMs);
        final File[] expiredFiles = logDir.listFiles(filter);
        if (!CollectionUtils.isEmpty(expiredFiles)) {
            for (final File file : expiredFiles) {
                file.delete();
            }
        }
    }

    /**
     * On garbage collection, buffered text is flushed and closed and the executor is shut down;
     * tasks queued afterwards are discarded by the rejection policy.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            closeWriter();
            if (!executor.isShutdown()) {
                executor.shutdown();
            }
        } finally {
            super.finalize();
        }
    }

    /**
     * Maps Android priorities to the single letters printed in each line. The enum name is what
     * the file shows, and priority is what gets compared with the level threshold.
     */
    enum LogLevel {
        S(0, Log.VERBOSE),
        V(1, Log.VERBOSE),
        D(-2, Log.DEBUG),
        I(2, Log.INFO),
        W(3, Log.WARN),
        E(4, Log.ERROR),
        N(-99, 0);

        private final int code;
        private final int priority;

        LogLevel(int code, int priority) {
            this.code = code;
            this.priority = priority;
        }

        /**
         * Unknown priorities fall back to V and Log.ASSERT is folded into E, so every input yields
         * a level.
         */
        static LogLevel fromPriority(int priority) {
            switch (priority) {
                case Log.VERBOSE:
                    return V;
                case Log.DEBUG:
                    return D;
                case Log.INFO:
                    return I;
                case Log.WARN:
                    return W;
                case Log.ERROR:
                    return E;
                case Log.ASSERT:
                    return E;
                default:
                    return V;
            }
        }
    }
}
