/*
 * An unchecked exception whose stack trace is overwritten with the main thread's stack at the
 * moment of construction.
 */
package com.torderio.ap.vmo.util;

import android.os.Looper;

public class ANRException extends RuntimeException {

    public ANRException() {
        super("ANRException");
        StackTraceElement[] stackTraceElements = Looper.getMainLooper().getThread().getStackTrace();
        setStackTrace(stackTraceElements);
    }
}
