package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

/**
 * Thrown when authorization failed.
 */
@Keep
@KeepPublicClassMembers
public final class AuthorizationFailedException extends IllegalStateException {

    /**
     * -1 when built without a code; never checked or replaced.
     */
    private final int statusCode;

    public AuthorizationFailedException() {
        this.statusCode = -1;
    }

    public AuthorizationFailedException(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Gets the status code. -1 means not available.
     *
     * @return the status code. -1 means not available.
     */
    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public String toString() {
        // Prints only the status code, including -1, and no message or class name.
        return "Authorization failed. statusCode=" + statusCode;
    }
}
