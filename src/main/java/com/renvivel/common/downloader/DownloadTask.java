/*
 * Downloads one URI into a file over HttpURLConnection, retrying failed attempts and resuming from
 * the bytes already written. A task may first be given a byte range through setByteRange or
 * initRange, or be capped to a single chunk through acquireChunk. An atomic state decides which of
 * these still takes effect, and lock2 keeps the copy loop and chunk acquisition consistent over
 * copiedBytes and rangeEnd. download runs up to maxRetries + 1 attempts, each reading fresh
 * timeouts from DownloadConfig and reporting timeout failures back to it. Timings and counters for
 * each attempt go into a TaskStats builder, which execute snapshots.
 */
package com.renvivel.common.downloader;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.renvivel.common.io.IoUtils;
import com.renvivel.common.utility.Logger;
import com.google.common.base.Preconditions;

import java.io.DataOutput;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@NBSInstrumented
class DownloadTask extends AbstractDownloadTask {
    /**
     * Set once by initRange, and true only for a non-negative start with a positive length. When
     * true, every request carries a Range header and writes seek to the matching offset.
     */
    private volatile boolean rangeSupported;
    private volatile int chunkStart;
    private volatile int rangeLength;

    /**
     * The last value of copiedBytes this task may reach before it stops. MAX_VALUE means no cap
     * until acquireChunk lowers it to a chunk's end.
     */
    private volatile int rangeEnd = Integer.MAX_VALUE;
    /**
     * The chunk index chosen by acquireChunk, or -1 while none has been chosen.
     */
    private volatile int chunkIndex = -1;
    private final Object lock2 = new Object();
    // 0: initial, 1: byte range set, 2: download started, 3: chunk acquired
    private final AtomicInteger state = new AtomicInteger();

    private final byte[] buffer = new byte[8192];

    /**
     * Bytes written for this task across all attempts. A retry or a continuation resumes at
     * chunkStart plus this value.
     */
    private volatile int copiedBytes;
    private volatile ByteRange byteRange;

    private final TaskStats.Builder stats = new TaskStats.Builder();
    private final int maxRetries;
    /**
     * Counts every attempt, including the count passed to the constructor, so a continuation keeps
     * counting from its parent's total.
     */
    private volatile int attemptCount;

    public static DownloadTask continueFrom(AbstractDownloadTask from, Builder factory) {
        if (from instanceof DownloadTask) {
            // With zero retries, download's loop runs exactly once. The attempt count carries over
            // from the source task.
            return new ContinuationTask(factory, from.getRetryCount(), 0, (DownloadTask) from);
        } else {
            throw new UnsupportedOperationException("from is not DownloadTask");
        }
    }

    DownloadTask(Builder factory, int maxRetries) {
        this(factory, 0, maxRetries);
    }

    DownloadTask(Builder builder, int attemptCount, int maxRetries) {
        super(builder);
        this.maxRetries = maxRetries;
        this.attemptCount = attemptCount;
        stats.attempts = attemptCount;
    }

    final void copyStateFrom(DownloadTask task) {
        // Replays the parent's setByteRange arguments rather than copying its derived fields, so
        // initRange's state check still applies to this task.
        if (task.byteRange != null) {
            setByteRange(task.byteRange.index, task.byteRange.start, task.byteRange.length);
        }

        if (task.copiedBytes > 0) {
            copiedBytes = task.copiedBytes;
        }
    }

    @Override
    int getRetryCount() {
        return attemptCount;
    }

    final void setByteRange(int index, int start, int length) {
        byteRange = new ByteRange(index, start, length);
        // Example with index 2, start 2,621,440 and length 3: the offset is 2 × 1,048,576 =
        // 2,097,152, and because this is the last index its length is 2,621,440 − 2,097,152 =
        // 524,288.
        int rangeStart = chunkStart(byteRange.index, byteRange.start, byteRange.length);
        int rangeLength = chunkLength(byteRange.index, byteRange.start, byteRange.length);
        Logger.debug("DownloadTask", "setByteRange. index=" + index + ", start:" + rangeStart + ", length:" + rangeLength);
        initRange(rangeStart, rangeLength);
    }

    final void initRange(int rangeStart, int rangeLength) {
        // Only the first call on a fresh task takes effect. Once a range is set, a download has
        // started or a chunk is acquired, later calls are ignored.
        if (state.compareAndSet(0, 1)) {
            this.chunkStart = rangeStart;
            this.rangeLength = rangeLength;
            this.rangeSupported = chunkStart >= 0 && rangeLength > 0;
        }
    }

    final int acquireChunk(int start, int length) {
        // Shares lock2 with the copy loop, so rangeEnd and copiedBytes are read and changed
        // together with the loop's end check.
        synchronized (lock2) {
            // Repeat calls return the same index. If the first call found no chunk, every later
            // call throws as well.
            if (state.get() == 3) {
                if (chunkIndex >= 0) {
                    return chunkIndex;
                } else {
                    throw new IndexOutOfBoundsException();
                }
            } else if (state.compareAndSet(0, 3) || state.compareAndSet(2, 3)) {
                // Picks the first chunk that ends before the current cap and still has uncopied
                // bytes, then caps the task at that chunk's end. With copiedBytes at 1,500,000,
                // chunk 0 ends at 1,048,575 and is skipped, while chunk 1 ends at 2,097,151 and is
                // taken.
                for (int i = 0; i < length; ++i) {
                    final int chunkStart = chunkStart(i, start, length);
                    final int chunkLength = chunkLength(i, start, length);
                    final int chunkEnd = chunkStart + chunkLength - 1;
                    if (rangeEnd > chunkEnd) {
                        if (copiedBytes <= chunkEnd) {
                            rangeEnd = chunkEnd;
                            chunkIndex = i;
                            return chunkIndex;
                        }
                    }
                }
            } else {
                throw new IllegalStateException();
            }

            // No chunk qualified, so the state stays 3 with no index.
            throw new IndexOutOfBoundsException();
        }
    }

    @Override
    final void download(URI uri, File file) {
        try {
            // Only a fresh task moves to the started state; a task with a range or an acquired
            // chunk keeps its state.
            state.compareAndSet(0, 2);
            stats.resumed = rangeSupported;
            stats.rangeStart = chunkStart;
            stats.rangeLength = rangeLength;

            // Runs maxRetries + 1 attempts in all. Timeouts are read on every attempt, so a
            // failure recorded below lengthens the next attempt's timeouts.
            for (int i = 0; i < maxRetries + 1; ++i) {
                ++attemptCount;
                ++stats.attempts;
                final int connectTimeout = DownloadConfig.INSTANCE.getConnectTimeout();
                final int readTimeout = DownloadConfig.INSTANCE.getReadTimeout();

                try {
                    downloadAttempt(uri, file, connectTimeout, readTimeout);
                    return;
                } catch (final ControlSignal ex) {
                    // Control signals pass straight through without using up an attempt.
                    throw ex;
                } catch (final TaskIoException ex) {
                    // Kind 1 is a timeout before the body copy and kind 2 a timeout during it.
                    // Only these count as retries and raise the shared timeout marks.
                    switch (ex.kind) {
                        case 1:
                            ++stats.retries;
                            stats.connectErrors.add(connectTimeout);
                            DownloadConfig.INSTANCE.recordConnectTimeout(connectTimeout);
                            break;
                        case 2:
                            ++stats.retries;
                            stats.readErrors.add(readTimeout);
                            DownloadConfig.INSTANCE.recordReadTimeout(readTimeout);
                            break;
                    }

                    // On the last attempt the exception leaves the loop; on earlier attempts the
                    // loop moves on to the next one.
                    final boolean lastTry = i == maxRetries;
                    if (lastTry) {
                        throw ex;
                    }
                } catch (final Throwable ex) {
                    // Any other Throwable, including the RuntimeException for 4xx and 5xx
                    // responses and the missing-range error, is logged and retried the same way.
                    Logger.warn("DownloadTask", "onExecuteImpl downloadCount count=" + stats.attempts, ex);

                    final boolean lastTry = i == maxRetries;
                    if (lastTry) {
                        throw ex;
                    }
                }
            }
        } catch (Throwable thrown) {
            // Rethrows the original exception unchanged, checked ones included.
            throw sneakyThrow(thrown);
        }
    }

    private void downloadAttempt(URI uri, File file, int connectTimeout, int readTimeout) throws IOException {
        // The resume point: chunkStart 1,048,576 with 1,000 bytes already copied starts at
        // 1,049,576.
        final int realStartByte = chunkStart + copiedBytes;
        if (copiedBytes > 0) {
            Logger.debug("DownloadTask", "[Retry] copiedBytes:" + copiedBytes + ", realStartByte:" + realStartByte);
        }

        throwIfInterrupted();
        // Timeouts before the body copy count as connection errors, later ones as read errors.
        boolean reading = false;
        HttpURLConnection conn = null;
        InputStream input = null;
        RandomAccessFile output = null;
        try {
            {
                long nanos = System.nanoTime();
                // Each phase's duration goes into stats, and each attempt overwrites the previous
                // attempt's values.
                conn = (HttpURLConnection) NBSInstrumentation.openConnection(uri.toURL().openConnection());
                conn.setUseCaches(false);
                configureRequest(conn, connectTimeout, readTimeout, realStartByte);
                stats.connectMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - nanos);
            }
            throwIfInterrupted();
            {
                long nanos = System.nanoTime();
                // getResponseCode sends the request; since reading is still false, a timeout here
                // counts as a connection error.
                checkResponse(conn, rangeSupported);
                stats.responseMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - nanos);

                // getHeaderField returns null when the header is absent, which replaces the
                // builder's empty default.
                String settingString = conn.getHeaderField("Setting");
                stats.setting = settingString;
            }
            throwIfInterrupted();
            {
                long nanos = System.nanoTime();
                input = conn.getInputStream();
                stats.inputStreamMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - nanos);
            }
            final int expectedLength;
            {
                long nanos = System.nanoTime();
                expectedLength = conn.getContentLength();
                stats.contentLengthMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - nanos);
            }
            {
                long nanos = System.nanoTime();
                // Mode "rw" creates the file if it is missing and keeps existing content, so
                // earlier bytes survive a resumed write.
                output = new RandomAccessFile(file, "rw");
                // With range support, writing starts at the absolute resume offset. Without it,
                // the server resends the whole body and the file pointer starts at 0, so the count
                // restarts to match.
                if (rangeSupported) {
                    output.seek(realStartByte);
                } else {
                    copiedBytes = 0;
                }
                stats.fileOpenMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - nanos);
            }
            throwIfInterrupted();
            // From here on, a socket timeout is classed as a read error.
            reading = true;
            {
                long nanos = System.nanoTime();
                try {
                    copyStream(input, output, expectedLength);
                } finally {
                    stats.copyMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - nanos);
                }
            }
        } catch (final SocketTimeoutException ex) {
            if (!reading) {
                throw new TaskIoException("Connection", ex, 1);
            } else {
                throw new TaskIoException("Read", ex, 2);
            }
        } finally {
            // Runs on success and on failure, so each attempt releases its streams and connection
            // before a retry opens new ones.
            IoUtils.closeQuietly(input, output);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void configureRequest(HttpURLConnection conn, int connectTimeout, int readTimeout, int realStartByte) throws ProtocolException {
        conn.setRequestMethod("GET");
        conn.setRequestProperty("User-Agent", "Mozilla/5.0");

        // Both timeouts are applied only when the connect timeout is positive; otherwise the
        // connection keeps its own defaults.
        if (connectTimeout > 0) {
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
        }

        if (rangeSupported) {
            // The end byte is inclusive: chunkStart 1,048,576 with rangeLength 1,048,576 and
            // nothing copied gives bytes=1048576-2097151.
            int realEndByte = chunkStart + rangeLength - 1;
            conn.setRequestProperty("Range", "bytes=" + realStartByte + "-" + realEndByte);
        }
    }

    /**
     * Checks the response status code and, if required, byte range support.
     */
    private static void checkResponse(HttpURLConnection conn, boolean byteRangeRequired) throws IOException {
        final int responseCode = conn.getResponseCode();

        if (responseCode >= 400 && responseCode < 600) {
            // This is not an IOException, so download treats it as a generic failure and retries
            // it.
            throw new RuntimeException("Response code=" + responseCode + ", message=" + conn.getResponseMessage());
        }

        if (byteRangeRequired && !supportsByteRange(conn))
            throw new UnsupportedOperationException("Server doesn't support byte range access. Response code=" + responseCode);
    }

    static boolean supportsByteRange(HttpURLConnection conn) {
        try {
            final int responseCode = conn.getResponseCode();
            final Map<String, List<String>> headers = conn.getHeaderFields();
            // 206 always counts as range support, and 200 counts only with an Accept-Ranges value
            // of bytes. Any other code, or an exception while reading the response, counts as no
            // support.
            switch (responseCode) {
                case HttpURLConnection.HTTP_PARTIAL: // 206
                    return true;
                case HttpURLConnection.HTTP_OK: // 200
                    return hasBytesRangeHeader(headers);
            }
        } catch (final Exception ex) {
            return false;
        }
        return false;
    }

    private static boolean hasBytesRangeHeader(Map<String, List<String>> headers) {
        final List<String> ranges = headers.get("Accept-Ranges");
        // Only the first listed value is checked, compared without regard to case.
        boolean ret = ranges != null && !ranges.isEmpty() && "bytes".equalsIgnoreCase(ranges.get(0));
        return ret;
    }

    private void copyStream(InputStream input, DataOutput output, int expectedLength) throws IOException {
        System.nanoTime();
        long totalBytes = 0;

        // A read happens before the loop and at the end of each pass. -1 ends the loop and is
        // never added to totalBytes.
        int read = input.read(buffer);
        if (read >= 0) {
            totalBytes += read;
        }

        while (read >= 0) {
            throwIfInterrupted();
            // The whole buffer is written before the cap check, so the file may receive bytes
            // beyond rangeEnd before the task stops.
            output.write(buffer, 0, read);
            // copiedBytes is updated and checked under lock2, so acquireChunk sees a consistent
            // count and cap.
            synchronized (lock2) {
                copiedBytes += read;
                // Passing the cap ends the copy with the finished signal; in that case
                // stats.totalBytes is left unset for this attempt.
                if (copiedBytes > rangeEnd) {
                    setProgress(1.0);
                    throw createFinishedSignal();
                } else {
                    // The progress denominator is the range length when ranged, and otherwise the
                    // smaller of Content-Length and the cap. Content-Length is -1 when unknown,
                    // which skips the update. For example, 524,288 of 1,048,576 gives 0.5.
                    final int total = rangeSupported ? rangeLength : Math.min(expectedLength, rangeEnd);
                    if (total > 0) {
                        final float progress = (float) copiedBytes / (float) total;
                        setProgress(progress);
                    }
                }
            }
            throwIfInterrupted();
            System.nanoTime();
            read = input.read(buffer);
            if (read >= 0) {
                totalBytes += read;
            }
        }

        stats.totalBytes = totalBytes;
    }

    static int chunkStart(int index, int start, int length) {
        // The chunk offset depends only on its index, in steps of 1,048,576 bytes; start and
        // length are not used.
        return index * DownloadConfig.ONE_MB;
    }

    static int chunkLength(int index, int start, int length) {
        // The last chunk takes what remains up to start. A negative remainder throws
        // IllegalArgumentException.
        if (index == length - 1) {
            final int ret = start - chunkStart(index, start, length);
            Preconditions.checkArgument(ret >= 0, "length can't be less than 0");
            return ret;
        } else {
            return DownloadConfig.ONE_MB;
        }
    }

    TaskStats execute() {
        // Scalar fields are copied at this moment, but the error lists are views that still
        // reflect later additions.
        return stats.build();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable is thrown as-is. The
        // declared return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

    static final class TaskStats {
        final int attempts;
        final long connectMs;
        final long responseMs;
        final long inputStreamMs;
        final long contentLengthMs;
        final long fileOpenMs;
        final long copyMs;

        final int rangeStart;
        final int rangeLength;
        final boolean resumed;

        final String setting;

        final long totalBytes;
        final int retries;
        final List<Integer> connectErrors;
        final List<Integer> readErrors;

        private TaskStats(Builder builder) {
            attempts = builder.attempts;
            connectMs = builder.connectMs;
            responseMs = builder.responseMs;
            inputStreamMs = builder.inputStreamMs;
            contentLengthMs = builder.contentLengthMs;
            fileOpenMs = builder.fileOpenMs;
            copyMs = builder.copyMs;

            rangeStart = builder.rangeStart;
            rangeLength = builder.rangeLength;
            resumed = builder.resumed;

            setting = builder.setting;

            totalBytes = builder.totalBytes;
            retries = builder.retries;
            // unmodifiableList wraps the builder's lists rather than copying them.
            connectErrors = Collections.unmodifiableList(builder.connectErrors);
            readErrors = Collections.unmodifiableList(builder.readErrors);
        }

        private static final class Builder {
            private int attempts;
            private long connectMs;
            private long responseMs;
            private long inputStreamMs;
            private long contentLengthMs;
            private long fileOpenMs;
            private long copyMs;

            private int rangeStart;
            private int rangeLength;
            private boolean resumed;

            private String setting = "";

            private long totalBytes;
            private int retries;
            private final List<Integer> connectErrors = new ArrayList<>();
            private final List<Integer> readErrors = new ArrayList<>();

            TaskStats build() {
                return new TaskStats(this);
            }
        }
    }

    /**
     * Keeps setByteRange's raw arguments so copyStateFrom can replay them on a continuation.
     */
    private static class ByteRange {
        int index;
        int start;
        int length;

        private ByteRange(int index, int start, int length) {
            this.index = index;
            this.start = start;
            this.length = length;
        }
    }

    static class TaskIoException extends IOException {
        /**
         * 1 means a timeout before the body copy and 2 a timeout during it; download switches on
         * this value.
         */
        public final int kind;

        TaskIoException(String message, IOException e, int kind) {
            super(message, e);

            this.kind = kind;
        }
    }
}
