package com.renvivel.common.logger;

/**
 * First task on the logger's thread: opens the new file, then deletes the expired ones beside it.
 */
final class InitTask implements Runnable {
    final FileLogger logger;

    InitTask(FileLogger logger) {
        this.logger = logger;
    }

    @Override
    public void run() {
        logger.openWriter();
        logger.deleteExpiredLogs();
    }
}
