package com.renvivel.common.logger;

/**
 * Flushes and closes the file after the lines queued before it.
 */
final class CloseTask implements Runnable {
    final FileLogger logger;

    CloseTask(FileLogger logger) {
        this.logger = logger;
    }

    @Override
    public void run() {
        logger.closeWriter();
    }
}
