/*
 * Wraps another throwable in an unchecked exception that presents itself as that throwable.
 * Message, localized message, stack trace, printed trace and string form all come from the wrapped
 * object, while getCause reports none.
 */
package com.torletro.uma.internal;

import java.io.PrintStream;
import java.io.PrintWriter;

public final class AlwaysLoggedException extends RuntimeException {
    private final Throwable mCause;

    public AlwaysLoggedException(Throwable cause) {
        mCause = cause;
    }

    @Override
    public String getMessage() {
        return mCause.getMessage();
    }

    @Override
    public String getLocalizedMessage() {
        return mCause.getLocalizedMessage();
    }

    /**
     * Returns the wrapped throwable's frames, so the place where this wrapper was built never
     * shows in traces.
     */
    @Override
    public StackTraceElement[] getStackTrace() {
        return mCause.getStackTrace();
    }

    @Override
    public void printStackTrace() {
        mCause.printStackTrace();
    }

    @Override
    public void printStackTrace(PrintStream s) {
        mCause.printStackTrace(s);
    }

    @Override
    public void printStackTrace(PrintWriter s) {
        mCause.printStackTrace(s);
    }

    @Override
    public String toString() {
        return mCause.toString();
    }

    @Override
    public Throwable getCause() {
        // The wrapped throwable is exposed directly, never as a cause
        return null;
    }
}
