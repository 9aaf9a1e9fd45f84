/*
 * Extracts a zip archive into a folder all or nothing. Entries are written into a sibling folder
 * named after the destination plus "_temp", which is renamed to the destination only after every
 * entry has been written. Any error deletes both folders and is rethrown unchecked. Each entry
 * path is checked to stay inside the temporary folder, and each file is written through
 * AtomicFileWriter, with a CRC check when the entry supplies one. unzipAsync chains FileMover onto
 * a future of a downloaded file.
 */
package com.renvivel.common.downloader;

import com.renvivel.common.io.AtomicFileWriter;
import com.renvivel.common.io.IoUtils;
import com.renvivel.common.utility.FileUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.common.utility.SneakyThrow;
import com.google.common.io.ByteStreams;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class UnzipHelper {

    public static void unzip(File zipFile, File dstFolder) {
        InputStream zipIn = null;
        try {
            zipIn = new FileInputStream(zipFile);
            unzipStream(zipIn, dstFolder);
        } catch (Throwable t) {
            throw SneakyThrow.toRuntime(t);
        } finally {
            IoUtils.closeQuietly(zipIn);
        }
    }

    public static void unzipStream(InputStream zipIn, File dstFolder) {
        File tempFolder = new File(dstFolder.getAbsolutePath() + "_temp");
        tempFolder.mkdirs();
        // .nomedia marks the folder for Android's media scanner to skip, and the marker moves with
        // the folder on rename.
        ensureNoMedia(tempFolder);

        BufferedInputStream buffIn = null;
        ZipInputStream zipIn2 = null;

        try {
            buffIn = new BufferedInputStream(zipIn);
            zipIn2 = new ZipInputStream(buffIn);
            unzipEntries(zipIn2, tempFolder);
            if (!tempFolder.renameTo(dstFolder)) {
                throw new IOException("Can't rename src=\"" + tempFolder + "\" to dst=\"" + dstFolder + "\"");
            }
        } catch (Throwable t) {
            // dstFolder is deleted as well, so a failed call leaves neither folder behind.
            FileUtils.deleteRecursively(tempFolder);
            FileUtils.deleteRecursively(dstFolder);
            throw SneakyThrow.toRuntime(t);
        } finally {
            IoUtils.closeQuietly(zipIn2, buffIn, zipIn);
        }
    }

    private static void ensureNoMedia(File dir) {
        File noMedia = new File(dir, ".nomedia");
        if (noMedia.exists()) {
            return;
        }

        try {
            if (!noMedia.createNewFile()) {
                throw new IOException("createNewFile() failed.");
            }
        } catch (Throwable t) {
            // A failure is only logged, and extraction goes on without the marker.
            Logger.warn("UnzipHelper", "Failed to create file " + noMedia.getAbsolutePath(), t);
        }
    }

    private static void unzipEntries(ZipInputStream zipIn, File tempFolder) throws IOException {
        ZipEntry zipEntry;
        while ((zipEntry = zipIn.getNextEntry()) != null) {
            String entryName = zipEntry.getName();
            String dstFileCanonicalPath;
            File dstFile = new File(tempFolder, entryName);

            // prevent unzip patterns (ex: ../../)
            dstFileCanonicalPath = dstFile.getCanonicalPath();
            String tempFolderCanonicalPath = tempFolder.getCanonicalPath();
            // The separator suffix rejects sibling folders that share the prefix, such as a path
            // in "/data/x_temp2" checked against "/data/x_temp". An entry like "../a" resolves
            // outside the folder and throws.
            if (!dstFileCanonicalPath.equals(tempFolderCanonicalPath)
                    && !dstFileCanonicalPath.startsWith(tempFolderCanonicalPath + File.separator)) {
                throw new SecurityException("zip file contains unsafe unzipping patterns, dstFile canonicalPath=" + dstFileCanonicalPath);
            }

            if (zipEntry.isDirectory()) {
                dstFile.mkdirs();
            } else {
                File dstDir = dstFile.getParentFile();
                // Also covers file entries listed before the entries for their folders.
                if (!dstDir.isDirectory() && !dstDir.mkdirs()) {
                    throw new IOException("mkdirs() failed at " + dstDir);
                }
                extractEntry(zipIn, dstFile, zipEntry.getCrc());
            }
        }
    }

    private static void extractEntry(ZipInputStream zipStream, File dstFile, long knownCrc) throws IOException {
        AtomicFileWriter fileWriter = null;
        try {
            fileWriter = new AtomicFileWriter(dstFile);

            // getCrc() returns -1 when the entry gives no CRC, and checking is skipped in that
            // case.
            if (knownCrc != -1L) {
                fileWriter.setListener(new CrcVerifier(knownCrc));
            }
            ByteStreams.copy(zipStream, fileWriter);
            // Reached only after the whole entry has been copied without an exception.
            fileWriter.commit();
        } finally {
            IoUtils.closeQuietly(new ZipStreamCloser(zipStream));
            if (fileWriter != null) {
                fileWriter.close();
            }
        }
    }

    public static ListenableFuture<File> unzipAsync(ListenableFuture<File> zipFileFuture, final File dstFolder, Executor executor) {
        // A failure of zipFileFuture passes through to the returned future without running
        // FileMover.
        return Futures.transform(zipFileFuture, new FileMover(dstFolder), executor);
    }
}
