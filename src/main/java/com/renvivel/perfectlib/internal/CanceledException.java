package com.renvivel.perfectlib.internal;

import com.renvivel.common.PfCommon;

/**
 * Signals cancellation; carries no stack trace information.
 */
public final class CanceledException extends RuntimeException {

    public CanceledException(String detailMessage) {
        super(detailMessage);
        // fillInStackTrace still runs in the super constructor; the trace is emptied afterwards.
        clearStackTrace();
    }

    public CanceledException(String detailMessage, Throwable cause) {
        super(detailMessage);
        // The cause is attached only in debuggable builds, so getCause() is null otherwise.
        if (PfCommon.isDebuggable()) {
            initCause(cause);
        }
        clearStackTrace();
    }

    /**
     * Clears stack trace information in this Throwable.
     */
    private void clearStackTrace() {
        // A failure here is ignored; the exception stays usable with its trace as it was.
        try {
            setStackTrace(new StackTraceElement[0]);
        } catch (Throwable e) {
            // nop.
        }
    }
}
