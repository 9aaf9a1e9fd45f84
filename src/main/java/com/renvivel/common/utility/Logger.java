/*
 * A static logging facade whose public methods all lead to one of three private paths. The plain
 * println sends a line as it is. The four-argument println folds a stack trace into the text.
 * printError keeps the throwable separate. Each path hands the line to every sink first,
 * unfiltered, and only then checks the mode and level for logcat, so sinks see lines that logcat
 * drops. Mode, level and the sink list are process-wide, so a change made on any thread applies to
 * lines logged after it.
 */
package com.renvivel.common.utility;

import android.util.Log;

import com.renvivel.common.java7.ObjectUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's log. Every line goes to each registered {@link Sink} (for example the file logger),
 * and to logcat unless the mode is {@link Mode#NOP} or the line is below the logcat level.
 * Every method returns what logcat returned, or 0 when logcat was skipped.
 */
public final class Logger {

    public enum Mode {
        /** Lines at or above the level go to logcat. */
        DEFAULT,
        /** Nothing goes to logcat; sinks still receive every line. */
        NOP
    }

    /** Receives every line, whatever the mode and logcat level; it filters on its own. */
    public interface Sink {
        /**
         * Gets every line logged without a throwable, and every non-error line whose throwable was
         * folded into the text; Logger ignores the return value.
         */
        int println(int priority, String tag, String message);

        /**
         * Gets only lines logged through error with a throwable, which arrives apart from the
         * message.
         */
        int error(String tag, String message, Throwable throwable);
    }

    /**
     * Volatile so that a setMode or setLevel on one thread is seen by logging calls on other
     * threads.
     */
    private static volatile Mode mode = Mode.DEFAULT;
    /**
     * VERBOSE is the lowest Android priority, so by default every line passes the level check.
     */
    private static volatile int level = Log.VERBOSE;
    /**
     * Copy-on-write, so sinks can be added or removed while another thread iterates; a call
     * already iterating keeps the old list.
     */
    private static final List<Sink> sinks = new CopyOnWriteArrayList<>();

    private Logger() {
    }

    public static void setMode(Mode newMode) {
        mode = ObjectUtils.requireNonNull(newMode);
    }

    /** Lowest logcat priority written, one of the {@link Log} priority constants. */
    public static void setLevel(int newLevel) {
        level = newLevel;
    }

    public static void addSink(Sink sink) {
        sinks.add(ObjectUtils.requireNonNull(sink));
    }

    public static void removeSink(Sink sink) {
        sinks.remove(sink);
    }

    private static int println(int priority, String tag, String message) {
        for (Sink sink : sinks) {
            sink.println(priority, tag, message);
        }
        // With the level at WARN (5), a debug line (3) still reaches each sink, but logcat is
        // skipped and 0 is returned.
        if (mode == Mode.NOP || priority < level) {
            return 0;
        }
        // String.valueOf gives logcat the text "null" for a null message, while the sinks above
        // got the raw value.
        return Log.println(priority, tag, String.valueOf(message));
    }

    private static int println(int priority, String tag, String message, Throwable throwable) {
        // The stack trace becomes part of the message text, so sinks receive it through println,
        // not error.
        return println(priority, tag, message + '\n' + Log.getStackTraceString(throwable));
    }

    private static int printError(String tag, String message, Throwable throwable) {
        for (Sink sink : sinks) {
            sink.error(tag, message, throwable);
        }
        // Skipped only when the level is set above ERROR, such as Log.ASSERT.
        if (mode == Mode.NOP || Log.ERROR < level) {
            return 0;
        }
        // Log.e formats the throwable itself, so the message is passed on without the trace
        // appended.
        return Log.e(tag, message, throwable);
    }

    public static int verbose(String tag, String message) {
        return println(Log.VERBOSE, tag, message);
    }

    public static int verbose(String tag, String message, Throwable throwable) {
        return println(Log.VERBOSE, tag, message, throwable);
    }

    public static int debug(String tag, String message) {
        return println(Log.DEBUG, tag, message);
    }

    public static int debug(String tag, String message, Throwable throwable) {
        return println(Log.DEBUG, tag, message, throwable);
    }

    public static int d(String tag, String message) {
        return debug(tag, message);
    }

    public static int d(String tag, String message, Throwable throwable) {
        return debug(tag, message, throwable);
    }

    public static int log(String tag, String message) {
        return debug(tag, message);
    }

    public static int log(String tag, String message, Throwable throwable) {
        return debug(tag, message, throwable);
    }

    public static int info(String tag, String message) {
        return println(Log.INFO, tag, message);
    }

    public static int info(String tag, String message, Throwable throwable) {
        return println(Log.INFO, tag, message, throwable);
    }

    public static int i(String tag, String message) {
        return info(tag, message);
    }

    public static int warn(String tag, String message) {
        return println(Log.WARN, tag, message);
    }

    public static int warn(String tag, String message, Throwable throwable) {
        return println(Log.WARN, tag, message, throwable);
    }

    public static int w(String tag, String message) {
        return warn(tag, message);
    }

    public static int w(String tag, String message, Throwable throwable) {
        return warn(tag, message, throwable);
    }

    public static int warning(String tag, String message) {
        return warn(tag, message);
    }

    public static int warning(String tag, String message, Throwable throwable) {
        return warn(tag, message, throwable);
    }

    public static int error(String tag, String message) {
        return println(Log.ERROR, tag, message);
    }

    public static int error(String tag, String message, Throwable throwable) {
        return printError(tag, message, throwable);
    }

    public static int e(String tag, String message) {
        return error(tag, message);
    }

    public static int e(String tag, String message, Throwable throwable) {
        return error(tag, message, throwable);
    }

    public static int logError(String tag, String message, Throwable throwable) {
        return error(tag, message, throwable);
    }

    public static int errorWithThrowable(String tag, String message, Throwable throwable) {
        return error(tag, message, throwable);
    }

    public static int exception(String tag, String message) {
        return error(tag, message);
    }

    public static int exception(String tag, String message, Throwable throwable) {
        return error(tag, message, throwable);
    }

    public static int reportException(String tag, String message) {
        return error(tag, message);
    }

    public static int logThrowable(String tag, Throwable throwable) {
        // The message is the throwable's string form, usually its class name and message; a null
        // throwable gives "null".
        return error(tag, String.valueOf(throwable), throwable);
    }

    public static int logException(String tag, Throwable throwable) {
        return error(tag, String.valueOf(throwable), throwable);
    }
}
