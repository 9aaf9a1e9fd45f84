/*
 * Unzips a downloaded file into a destination directory through UnzipHelper. Every call passes the
 * same single-thread named executor, so work UnzipHelper puts on it runs one task at a time.
 */
package com.renvivel.perfectlib.ymk.utility;

import com.renvivel.common.concurrent.NamedThreadFactory;
import com.renvivel.common.downloader.UnzipHelper;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * An enum with no constants cannot be instantiated, so only the static members are usable.
 */
public enum FileDownloadUtils {;

    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor(NamedThreadFactory.createFixed("FileDownloader"));

    public static ListenableFuture<File> download(ListenableFuture<File> file, File destDir) {
        return UnzipHelper.unzipAsync(file, destDir, EXECUTOR);
    }
}
