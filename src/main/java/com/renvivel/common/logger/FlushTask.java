package com.renvivel.common.logger;

import com.renvivel.common.utility.Logger;

import java.io.IOException;

/**
 * Writes the buffered lines to the file; does nothing once the writer is closed.
 */
final class FlushTask implements Runnable {
    final FileLogger logger;

    FlushTask(FileLogger logger) {
        this.logger = logger;
    }

    @Override
    public void run() {
        if (logger.writer == null) {
            return;
        }
        try {
            logger.writer.flush();
        } catch (IOException e) {
            Logger.error("FileLogger", "Cannot flush log writer", e);
        }
    }
}
