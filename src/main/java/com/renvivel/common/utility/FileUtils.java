package com.renvivel.common.utility;

import com.renvivel.common.io.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** File helpers: delete, copy, size and read. */
public final class FileUtils {

    private FileUtils() {
    }

    /** Deletes one file (or empty folder). A null or missing file counts as deleted. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        final boolean deleted = file.delete();
        if (!deleted) {
            Logger.warn("FileUtils", "Can't delete " + file);
        }
        return deleted;
    }

    /** Deletes a file, or a folder with everything in it. */
    public static boolean deleteRecursively(File file) {
        if (file == null) {
            return true;
        }
        final File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return delete(file);
    }

    public static boolean exists(File file) {
        return file != null && file.exists();
    }

    /** Bytes of a file, or of everything in a folder; 0 for a missing file. */
    public static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        final File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /** The part of the name after the last dot, or "" when there is none. */
    public static String getExtension(File file) {
        final String name = file.getName();
        final int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /**
     * Copies a file, or a folder with everything in it, into dst. Files already in dst are
     * overwritten; others there are kept.
     */
    public static void copy(File src, File dst) throws IOException {
        if (src.isDirectory()) {
            if (!dst.isDirectory() && !dst.mkdirs()) {
                throw new IOException("mkdirs() failed at " + dst);
            }
            final File[] children = src.listFiles();
            if (children != null) {
                for (File child : children) {
                    copy(child, new File(dst, child.getName()));
                }
            }
            return;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dst);
            copy(in, out);
        } finally {
            IoUtils.closeQuietly(in, out);
        }
    }

    /** Copies until the end of in; neither stream is closed. */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        final byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) >= 0) {
            out.write(buffer, 0, read);
        }
        out.flush();
    }

    /** Reads the stream as UTF-8 to its end and closes it. */
    public static String readString(InputStream in) throws IOException {
        try {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    public static String readFileToString(String path) throws IOException {
        return readString(new FileInputStream(path));
    }
}
