package com.renvivel.common.logger;

import android.util.Log;

import com.renvivel.common.utility.Logger;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Unified SDK logger controller
 */
public class LogController {

    private static final String TAG = "LogController";

    /**
     * Holds at most one file logger. compareAndSet decides races between enable, disable and
     * shutdown.
     */
    private static final AtomicReference<FileLogger> currentLogger = new AtomicReference<>();

    /**
     * Enable logcat output.
     *
     * @param enabled {@code true} to enable logcat output.
     */
    public static void enableLogcat(boolean enabled) {
        Logger.setMode(enabled ? Logger.Mode.DEFAULT : Logger.Mode.NOP);
        Log.i(TAG, "[enableLogcat] setup success, enabled=" + enabled);
    }

    /**
     * Set logcat level for internal SDK.
     *
     * @param level A priority constant for logcat level, one of {@link Log#VERBOSE}, {@link Log#DEBUG}, {@link Log#INFO},
     *              {@link Log#WARN} or {@link Log#ERROR}.
     */
    public static void setLogcatLevel(int level) {
        if (isValidLevel(level)) {
            Logger.setLevel(level);
            Log.i(TAG, "set SDK logcat level success, level=" + level);
        }
    }

    /**
     * Enable file logger for internal SDK.
     *
     * @param logFolder folder which used to save log files.
     */
    public static void enableFileLogger(File logFolder) {
        // A second enable is rejected rather than replacing the logger, so changing the folder
        // takes a disable first.
        if (currentLogger.get() == null) {
            if (logFolder == null) {
                Log.e(TAG, "[enableFileLogger] Log folder can not be null.");
                return;
            } else if (!logFolder.isDirectory()) {
                Log.e(TAG, "[enableFileLogger] Log folder is not a directory.");
                return;
            }
            final FileLogger next = FileLogger.create(logFolder);
            // Only the thread whose instance is stored registers it as a sink.
            if (currentLogger.compareAndSet(null, next)) {
                Logger.addSink(next);
                Log.i(TAG, "[enableFileLogger] setup file logger success.");
            } else {
                Log.e(TAG, "[enableFileLogger] setup file logger failed, it might be edited by other thread at the same time.");
            }
        } else {
            Log.e(TAG, "[enableFileLogger] already enabled.");
        }
    }

    /**
     * Disable file logger.
     */
    public static void disableFileLogger() {
        final FileLogger fileLogger = currentLogger.get();
        if (fileLogger != null) {
            // The sink is removed before close is queued, so new messages stop arriving at this
            // logger.
            if (currentLogger.compareAndSet(fileLogger, null)) {
                Logger.removeSink(fileLogger);
                fileLogger.close();
                Log.d(TAG, "[disabledFileLogger] success.");
            } else {
                Log.e(TAG, "[disabledFileLogger] failed, it might be edited by other thread at the same time.");
            }
        } else {
            Log.e(TAG, "[disabledFileLogger] failed, current file logger not exist");
        }
    }

    /**
     * Set log level for file logger
     *
     * @param level A priority constant for file logger level, one of {@link Log#VERBOSE}, {@link Log#DEBUG}, {@link Log#INFO},
     *              {@link Log#WARN} or {@link Log#ERROR}.
     */
    public static void setFileLoggerLevel(int level) {
        final FileLogger fileLogger = currentLogger.get();
        // The level applies only to the current logger. A logger enabled later starts again at
        // ERROR.
        if (fileLogger != null && isValidLevel(level)) {
            fileLogger.setLevel(level);
            Log.d(TAG, "[setupFileLoggerLevel] success.");
        } else {
            Log.e(TAG, "[setupFileLoggerLevel] failed, it might be edited by other thread at the same time.");
        }
    }

    /**
     * Log.ASSERT is not accepted here.
     */
    private static boolean isValidLevel(int level) {
        switch (level) {
            case Log.VERBOSE:
            case Log.DEBUG:
            case Log.INFO:
            case Log.WARN:
            case Log.ERROR:
                return true;

            default:
                Log.i(TAG, "unknown log level: " + level);
                return false;
        }
    }

    /**
     * Release file logger resources.
     */
    public static void shutdown() {
        // Shutdown also turns off logcat output.
        enableLogcat(false);

        FileLogger fileLogger = currentLogger.get();
        if (fileLogger == null) {
            return;
        }

        // Loops until nothing is stored, so a logger enabled by another thread meanwhile is
        // removed and closed as well.
        while (fileLogger != null) {
            if (currentLogger.compareAndSet(fileLogger, null)) {
                Logger.removeSink(fileLogger);
                fileLogger.close();
            }
            fileLogger = currentLogger.get();
        }
    }
}
