/*
 * trace returns the same no-op scope on every call, so callers can open and close scopes freely.
 * TraceSpan and ThreadTrace define per-thread timing trees: closing a span logs its offsets and
 * then pops it from its owner's tree through onClose, which needs spans closed in reverse order of
 * opening. ThreadTrace.toString renders that tree with entry and exit lines for each span.
 */
package com.torletro.youcammakeup.tracing;

import android.annotation.TargetApi;

import com.torletro.youcammakeup.kernelctrl.BaseConfigHelper;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.LoadingCache;
import com.renvivel.common.io.IoUtils;
import com.renvivel.common.utility.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class Tracer {
    /**
     * Maps each thread lazily to its ThreadTrace through ThreadTraceLoader. No expiry is
     * configured, so entries stay for as long as the cache holds them.
     */
    private static final LoadingCache<Thread, ThreadTrace> threadTraces = CacheBuilder.newBuilder().build(new ThreadTraceLoader());
    /**
     * ensureTrailingSlash keeps the folder and the "DebugLog" name from being joined without a
     * separator.
     */
    private static final File logFile = new File(IoUtils.ensureTrailingSlash(BaseConfigHelper.dataFolder) + "DebugLog");
    private static long startNanos;
    private static final Scope noopScope = new NoopScope();

    /**
     * Ignores tag and message and returns the shared instance, so no object is allocated per call.
     */
    public static Scope trace(String tag, String message) {
        return noopScope;
    }

    private static final class TraceSpan implements Scope {
        private String tag;
        private String message;
        private ThreadTrace owner;
        private long startOffset;
        private boolean closed;
        private long endOffset;

        @Override
        public void close() {
            // The closed flag makes a repeated close do nothing, so onClose never pops a second
            // node for the same span.
            if (closed) {
                return;
            }
            closed = true;
            endOffset = System.currentTimeMillis() - startNanos;
            // Logger line: message, then start, end and duration; start 10 and end 25 gives a
            // duration of 15.
            Logger.i("EXE_" + tag, String.format(Locale.US, "%s\n\t\t\t%d\t%d\t\t\t%d", message, startOffset, endOffset, endOffset - startOffset));
            owner.onClose(this);
        }
    }

    /**
     * close is redeclared without a throws clause, so try-with-resources on a Scope needs no
     * catch. AutoCloseable needs Android API 19.
     */
    @TargetApi(19)
    public interface Scope extends AutoCloseable {
        @Override
        void close();
    }

    static final class ThreadTrace {
        /**
         * Spans are matched as tag@message, so two open spans with the same tag and message look
         * the same to onClose.
         */
        private static String describe(TraceSpan span) {
            return span.tag + "@" + span.message;
        }

        private static final class TraceNode {
            private final String name;
            private final TraceSpan span;
            final List<TraceNode> children = new ArrayList<>();
            private final TraceNode parent;

            private TraceNode(TraceNode parent, String name, TraceSpan span) {
                this.parent = parent;
                this.name = name;
                this.span = span;
            }
        }

        /**
         * The closing span must match the current node, or IllegalStateException is thrown; on a
         * match, current moves up to the parent. For example, after opening A and then B, closing
         * A first throws because current is B.
         */
        void onClose(TraceSpan span) {
            final String description = describe(span);
            if (!describe(current.span).equals(description)) {
                throw new IllegalStateException("Had asymmetric closed tracer. current=" + describe(current.span) + ", closed=" + description);
            }
            current = current.parent;
        }

        /**
         * A sentinel with null name and span, where current starts. toString walks only its
         * children and never reads its span.
         */
        private final TraceNode root = new TraceNode(null, null, null);
        private TraceNode current = root;

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            appendTree(builder, 0, root);
            return builder.toString();
        }

        /**
         * Each child prints an "[I:duration]name starts at start" line, then its own children one
         * level deeper with one more "|   " per level, then an "[O:duration]name ends at end"
         * line. A span from 10 to 25 prints "[I:15]" and "[O:15]".
         */
        private static void appendTree(StringBuilder builder, int gen, TraceNode parent) {
            for (TraceNode node : parent.children) {
                appendIndent(gen, builder);
                builder.append("[I:").append(node.span.endOffset - node.span.startOffset).append(']').append(node.name).append(" starts at ").append(node.span.startOffset);
                appendSpan(node.span, builder);
                builder.append('\n');
                appendTree(builder, gen + 1, node);

                appendIndent(gen, builder);
                builder.append("[O:").append(node.span.endOffset - node.span.startOffset).append(']').append(node.name).append(" ends at ").append(node.span.endOffset);
                appendSpan(node.span, builder);
                builder.append('\n');
            }
        }

        private static void appendIndent(int gen, StringBuilder builder) {
            for (int i = 0; i < gen; ++i) {
                builder.append("|   ");
            }
        }

        /**
         * Appends the start, end and duration offsets, separated by tabs, inside parentheses.
         */
        private static void appendSpan(TraceSpan span, StringBuilder builder) {
            builder.append("\t(").append("\t");
            builder.append(span.startOffset).append('\t').append(span.endOffset).append('\t').append(span.endOffset - span.startOffset).append("\t)");
        }
    }
}
