package com.renvivel.common.logger;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the log files ("*_sdk.txt") last written more than expiredMs before now, except the
 * logger's own file.
 */
final class ExpiredLogFilter implements FileFilter {
    final FileLogger logger;
    final long now;
    final long expiredMs;

    ExpiredLogFilter(FileLogger logger, long now, long expiredMs) {
        this.logger = logger;
        this.now = now;
        this.expiredMs = expiredMs;
    }

    @Override
    public boolean accept(File file) {
        return file.isFile()
                && file.getName().endsWith("_sdk.txt")
                && !file.equals(logger.logFile)
                && now - file.lastModified() > expiredMs;
    }
}
