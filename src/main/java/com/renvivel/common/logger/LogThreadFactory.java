package com.renvivel.common.logger;

import java.util.concurrent.ThreadFactory;

/**
 * Makes the logger's one writer thread, named after its file. The thread is a daemon, so a logger
 * nobody closed never keeps the process alive.
 */
final class LogThreadFactory implements ThreadFactory {
    final FileLogger logger;

    LogThreadFactory(FileLogger logger) {
        this.logger = logger;
    }

    @Override
    public Thread newThread(Runnable r) {
        final Thread thread = new Thread(r, "FileLogger-" + logger.logFile.getName());
        thread.setDaemon(true);
        return thread;
    }
}
