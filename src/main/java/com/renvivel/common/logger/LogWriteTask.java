/*
 * Formats one queued log entry and appends it to the logger's file on the logger thread, opening
 * the writer on first use and re-arming the delayed flush before each write.
 */
package com.renvivel.common.logger;

import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.common.utility.Logger;

import java.io.IOException;
import java.util.Date;
import java.util.Locale;

class LogWriteTask implements Runnable {
    final FileLogger logger;
    final long elapsedMs;
    final long pid;
    final long tid;
    final Date time;
    final FileLogger.LogLevel level;
    final String tag;
    final String message;

    LogWriteTask(FileLogger logger, long elapsedMs, long pid, long tid, Date time, FileLogger.LogLevel level, String tag, String message) {
        this.logger = logger;
        this.elapsedMs = elapsedMs;
        this.pid = pid;
        this.tid = tid;
        this.time = time;
        this.level = level;
        this.tag = tag;
        this.message = message;
    }

    @Override
    public void run() {
        if (logger.writer == null) {
            logger.openWriter();
        }
        logger.scheduleFlush();

        try {
            // Example: sequence 42, elapsedMs 1500, pid 123 and tid 456 give
            // "00000042\t1.500000000\t[00123-00456] ", followed by the time, level letter, tag and
            // message. Locale.US keeps the decimal separator a dot.
            logger.writer.write(String.format(Locale.US, "%08d\t%10.9f\t[%05d-%05d] %s %s/%s:\t%s",
                    logger.sequence.incrementAndGet(),
                    (float) elapsedMs / 1000,
                    pid, tid,
                    ObjectUtils.requireNonNull(FileLogger.timeFormat.get()).format(time),
                    level, tag, message));
            // A line break is added only when the message lacks one, so "done\n" is not followed
            // by an empty line.
            if (!message.endsWith("\n") && !message.endsWith("\r")) {
                logger.writer.newLine();
            }
        } catch (IOException e) {
            Logger.error("FileLogger", "Cannot log message", e);
        }
    }
}
