/*
 * Measures nested timed sections per thread while debug logging is on. startTrace gets the calling
 * thread's TraceStack from a cache keyed by Thread, creates a Tracer and pushes it as a child of
 * the currently open trace. Closing the tracer logs its times and pops it, so traces on one thread
 * must close in the reverse order they were opened. When logging is off, every call returns one
 * shared trace whose close does nothing.
 */
package com.renvivel.perfectlib.ymk.debug;

import android.annotation.TargetApi;
import android.os.Build;

import com.renvivel.common.io.IoUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.internal.DebugConfig;
import com.renvivel.perfectlib.ymk.kernelctrl.StoragePaths;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.LoadingCache;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Record the lifecycle of the specific runtime process. For example, measure the execution time of certain function.
 * Assume you want to measure the execution time of function {@link StringBuilder#append(char)} in a method
 * {@code appendTimes}, then you can use:
 * <pre>
 *     <code>
 *         try(Trace t = startTrace("OuterClass", "appendTimes")) {  // in the method
 *             ...
 *             try(Trace ta = startTrace("StringBuilder", "append")) {
 *                 builder.append('c');
 *             }
 *         }
 *     </code>
 * </pre>
 * When a trace is closed, its name and times are logged with the tag "EXE_" followed by its tag.
 */
public final class DebugTrace {

    /**
     * No expiry or size limit is set, so each thread's stack, with its whole tree of traces, stays
     * in the cache once created.
     */
    private static final LoadingCache<Thread, TraceStack> threadStacks = CacheBuilder.newBuilder().build(new ThreadTraceStackLoader());

    private static boolean isEnabled() {
        // Read on every startTrace call, so toggling the flag affects only traces started
        // afterwards; a trace already handed out keeps its kind.
        return DebugConfig.current.debugLog;
    }

    private static final File logFile;

    /**
     * Set once when the class loads; every start and end time is measured from this instant.
     */
    private static long baseTimeMillis;

    private static final Trace disabledTrace;

    static {
        logFile = new File(StoragePaths.ROOT_PATH + "DebugLog");
        disabledTrace = NoOpTrace.getInstance();
        baseTimeMillis = System.currentTimeMillis();
    }

    /**
     * Start a new debug trace. {@code tag} and {@code name} should have effective meaning, so you can figure out the process
     * with them.
     */
    public static Trace startTrace(String tag, String name) {
        if (isEnabled()) {
            // The first call on a thread makes ThreadTraceStackLoader create an empty stack for
            // it.
            TraceStack stack = threadStacks.getUnchecked(Thread.currentThread());
            Tracer tracer = new Tracer(tag, name, stack);
            stack.push(tracer);
            return tracer;
        }
        return disabledTrace;
    }

    @FunctionalInterface
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public interface Trace extends AutoCloseable {

        @Override
        void close();
    }

    static final class TraceStack {

        /**
         * The root has no label or tracer and only anchors top-level traces; appendNodes prints
         * children only, so it never appears in output.
         */
        private final TraceNode rootNode = new TraceNode(null, null, null);

        private TraceNode currentNode = rootNode;

        /**
         * Two traces with the same tag and name get the same key, so pop cannot tell them apart.
         */
        private static String tracerKey(Tracer tracer) {
            return tracer.tag + '@' + tracer.name;
        }

        void push(Tracer tracer) {
            String key = tracerKey(tracer);
            TraceNode node = new TraceNode(currentNode, key, tracer);
            currentNode.children.add(node);
            currentNode = node;
        }

        /**
         * Opening A then B and closing A first finds B current, so the keys differ and this
         * throws. Because Tracer.close sets closed and logs before popping, that trace is already
         * logged and cannot be closed again.
         */
        void pop(Tracer closed) {
            String key = tracerKey(closed);
            String currentKey = tracerKey(currentNode.tracer);
            if (!currentKey.equals(key)) {
                throw new IllegalStateException("Had asymmetric closed tracer. current=" + currentKey + ", closed=" + key);
            }
            // The closed node stays in its parent's children, so toString shows every trace run on
            // the thread, not only open ones.
            currentNode = currentNode.parent;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            appendNodes(builder, 0, rootNode);
            return builder.toString();
        }

        /**
         * Depth first: each child prints an [I:] line, then its children one level deeper, then an
         * [O:] line. For A containing B: "[I:]A", "|   [I:]B", "|   [O:]B", "[O:]A". A trace not
         * yet closed still has end -1, so its elapsed value comes out negative.
         */
        private static void appendNodes(StringBuilder builder, int level, TraceNode node) {
            for (TraceNode child : node.children) {
                appendIndent(level, builder);
                builder.append("[I:")
                        .append(child.tracer.endTimeMillis - child.tracer.startTimeMillis)
                        .append(']').append(child.label)
                        .append(" starts at ")
                        .append(child.tracer.startTimeMillis);
                appendTimes(child.tracer, builder);
                builder.append('\n');
                appendNodes(builder, level + 1, child);
                appendIndent(level, builder);
                builder.append("[O:")
                        .append(child.tracer.endTimeMillis - child.tracer.startTimeMillis)
                        .append(']').append(child.label)
                        .append(" ends at ")
                        .append(child.tracer.endTimeMillis);
                appendTimes(child.tracer, builder);
                builder.append('\n');
            }
        }

        private static void appendIndent(int level, StringBuilder builder) {
            for (int i = 0; i < level; ++i) {
                builder.append("|   ");
            }
        }

        // Appends start, end and elapsed time of the tracer.
        private static void appendTimes(Tracer tracer, StringBuilder builder) {
            builder.append("\t(\t")
                    .append(tracer.startTimeMillis)
                    .append('\t')
                    .append(tracer.endTimeMillis)
                    .append('\t')
                    .append(tracer.endTimeMillis - tracer.startTimeMillis)
                    .append("\t)");
        }

        private static final class TraceNode {

            final TraceNode parent;

            final String label;

            final Tracer tracer;

            final List<TraceNode> children = new ArrayList<>();

            private TraceNode(TraceNode parent, String label, Tracer tracer) {
                this.parent = parent;
                this.label = label;
                this.tracer = tracer;
            }
        }
    }

    private static final class Tracer implements Trace {

        private final String tag;

        private final String name;

        private final long startTimeMillis;

        /**
         * Stays -1 until close records the end time.
         */
        private long endTimeMillis = -1;

        /**
         * Makes a second close return early, so the trace is neither logged nor popped twice.
         */
        private boolean closed;

        private final TraceStack stack;

        private Tracer(String tag, String name, TraceStack stack) {
            this.tag = tag;
            this.name = name;
            this.stack = stack;
            // Times are measured relative to DebugTrace.baseTimeMillis.
            startTimeMillis = System.currentTimeMillis() - DebugTrace.baseTimeMillis;
        }

        @Override
        public void close() {
            if (closed) {
                return;
            }
            closed = true;
            endTimeMillis = System.currentTimeMillis() - DebugTrace.baseTimeMillis;
            // Logs the name, then start, end and elapsed milliseconds separated by tabs, all
            // measured from the base time.
            Logger.warn("EXE_" + tag, String.format(Locale.US, "%s\n\t\t\t%d\t%d\t\t\t%d", name, startTimeMillis, endTimeMillis, endTimeMillis - startTimeMillis));
            stack.pop(this);
        }
    }

}
