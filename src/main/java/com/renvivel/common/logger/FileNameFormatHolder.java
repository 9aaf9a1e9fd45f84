package com.renvivel.common.logger;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Per-thread format of the log file's date, e.g. "20240131-153000" for 31 Jan 2024 15:30:00, so a
 * file is named "20240131-153000_sdk.txt".
 */
final class FileNameFormatHolder extends ThreadLocal<SimpleDateFormat> {
    @Override
    protected SimpleDateFormat initialValue() {
        return new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US);
    }
}
