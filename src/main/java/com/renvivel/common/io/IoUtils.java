/*
 * Static helpers for closing resources without throwing, copying one stream into another, and
 * normalizing directory paths.
 */
package com.renvivel.common.io;

import android.text.TextUtils;

import com.renvivel.common.utility.Logger;
import com.renvivel.common.utility.SneakyThrow;

import java.io.Closeable;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

public enum IoUtils {
    /**
     * The lone semicolon ends an empty constant list, so this enum has no instances.
     */
    ;

    /**
     * Closes the supplied {@link Closeable} quietly.
     *
     * @param c the {@link Closeable} to be closed
     * @return {@code true} if successful, {@code false} otherwise
     */
    public static boolean closeQuietly(final Closeable c) {
        // A null resource counts as a successful close.
        if (c != null) {
            try {
                c.close();
            } catch (final Throwable t) {
                Logger.d("IO", "closeNoThrow", t);
                // Any Throwable, including Errors, is logged and reported as false rather than
                // thrown.
                return false;
            }
        }

        return true;
    }

    public static boolean closeQuietly(final Closeable... closeable) {
        return closeAll(Arrays.asList(closeable));
    }

    public static boolean closeAll(final Iterable<? extends Closeable> closeable) {
        boolean success = true;
        for (final Closeable c : closeable) {
            // The &= operator does not short-circuit, so every resource is closed even after one
            // fails.
            success &= IoUtils.closeQuietly(c);
        }
        return success;
    }

    /**
     * Either returns true or throws the failure unchecked. With closeStreams set, both streams are
     * closed even on failure, and any close errors are only logged.
     */
    public static boolean copy(final InputStream inputStream, final OutputStream outputStream, final boolean closeStreams) {
        try {
            final byte[] buffer = new byte[8192];
            int read = 0;
            // read returns -1 at end of stream, and a zero-length read simply loops again.
            while ((read = inputStream.read(buffer, 0, buffer.length)) >= 0) {
                outputStream.write(buffer, 0, read);
            }

            return true;
        } catch (final Throwable ex) {
            throw SneakyThrow.toRuntime(ex);
        } finally {
            if (closeStreams) {
                closeQuietly(inputStream, outputStream);
            }
        }
    }

    public static String ensureTrailingSlash(final String path) {
        String result;
        // For example, null or "" gives "", "a" gives "a/", and "a/" is returned unchanged.
        if (TextUtils.isEmpty(path)) {
            result = "";
        } else if (!path.endsWith("/")) {
            result = path + "/";
        } else {
            result = path;
        }

        return result;
    }
}
