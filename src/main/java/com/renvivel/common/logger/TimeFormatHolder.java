package com.renvivel.common.logger;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Per-thread format of each line's wall-clock time, as logcat shows it: "01-31 15:30:00.123".
 */
final class TimeFormatHolder extends ThreadLocal<SimpleDateFormat> {
    @Override
    protected SimpleDateFormat initialValue() {
        return new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US);
    }
}
