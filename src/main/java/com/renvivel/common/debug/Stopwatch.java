/*
 * Collects timing statistics over repeated splits. startSplit records the start time. Stopping or
 * closing a split adds its elapsed time to the count, total, min and max, then passes it to a
 * listener that logs a summary line at debug level. create and createIfEnabled build live
 * instances, while DISABLED hands out a shared split that records nothing. The fields are updated
 * without synchronization by whichever thread stops a split.
 */
package com.renvivel.common.debug;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;
import android.util.LogPrinter;
import android.util.Printer;

import com.renvivel.common.java7.ObjectUtils;

import java.util.concurrent.TimeUnit;

public class Stopwatch {
    /**
     * Name and unit are null here. Its toUnit would yield 0, and its splits never touch the stats
     * anyway.
     */
    public static final Stopwatch DISABLED = new DisabledStopwatch(null, null);

    static final Split NO_OP_SPLIT = new NoOpSplit();
    private final String name;
    private final TimeUnit unit;
    private SplitListener listener;

    private long count;
    private long totalNanos;
    /**
     * These are sentinels until the first split; with count still 0, getMinNanos and getMaxNanos
     * return them unchanged.
     */
    private long minNanos = Long.MAX_VALUE;
    private long maxNanos = Long.MIN_VALUE;

    Stopwatch(String name, TimeUnit unit) {
        this.name = name;
        this.unit = unit;
        // Each split is logged at DEBUG with the stopwatch name as the log tag.
        this.listener = new PrinterListener(new LogPrinter(Log.DEBUG, name));
    }

    public static Stopwatch create(String name, TimeUnit unit) {
        return new Stopwatch(name, unit);
    }

    public static Stopwatch createIfEnabled(boolean enabled, String name) {
        return createIfEnabled(enabled, name, TimeUnit.MILLISECONDS);
    }

    public static Stopwatch createIfEnabled(boolean enabled, String name, TimeUnit unit) {
        return enabled ? create(name, unit) : DISABLED;
    }

    public Split startSplit() {
        return new RunningSplit();
    }

    public long getMinNanos() {
        return minNanos;
    }

    public long getMaxNanos() {
        return maxNanos;
    }

    public long getTotalTime() {
        return toUnit(totalNanos);
    }

    public long getCount() {
        return count;
    }

    public long getAverageTime() {
        // Rounds the mean in nanoseconds, then converts with truncation. A total of 5,000,000 ns
        // over 2 splits gives 2,500,000 ns, reported as 2 in milliseconds.
        return  count > 0
                ? toUnit(Math.round((double) totalNanos / (double) count))
                : 0;
    }

    private long toUnit(long nanos) {
        // A null unit turns every converted time into 0.
        return unit != null ? unit.convert(nanos, TimeUnit.NANOSECONDS) : 0;
    }

    public interface SplitListener {
        void onSplit(Stopwatch stopWatch, long average);
    }

    private static class PrinterListener implements SplitListener {
        private final Printer printer;

        protected PrinterListener(Printer printer) {
            this.printer = ObjectUtils.requireNonNull(printer);
        }

        @Override
        public final void onSplit(Stopwatch stopWatch, long elapsed) {
            // elapsed is already in the stopwatch's unit, and min and max are printed as stored,
            // in that unit too.
            final String msg = "#" + stopWatch.getCount()
                    + " elapsed:" + elapsed
                    + " total:" + stopWatch.getTotalTime()
                    + " avg/min/max:" + stopWatch.getAverageTime() + "/" + stopWatch.getMinNanos() + "/" + stopWatch.getMaxNanos();
            printer.println(msg);
        }
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    public interface Split extends AutoCloseable {
        long stop();

        @Override
        void close();
    }

    private class RunningSplit implements Split {
        /**
         * Captured when the split is constructed, so the clock starts at startSplit.
         */
        private long startNanos = System.nanoTime();

        @Override
        public long stop() {
            assert startNanos >= 0;
            final long elapsed = System.nanoTime() - startNanos;
            // Marks the split as stopped so close does not count it a second time. A second stop
            // trips the assert only when assertions are enabled.
            startNanos = -1; // disable close()

            totalNanos += elapsed;

            // min and max are compared and stored after conversion, so despite their names they
            // hold values in the stopwatch's unit.
            final long eachTime = toUnit(elapsed);
            if (minNanos > eachTime) {
                minNanos = eachTime;
            }

            if (maxNanos < eachTime) {
                maxNanos = eachTime;
            }

            ++count;
            // The listener runs after the stats include this split, so its summary already counts
            // it.
            listener.onSplit(Stopwatch.this, eachTime);
            return eachTime;
        }

        @Override
        public void close() {
            if (startNanos >= 0) {
                stop();
            }
        }
    }
}
