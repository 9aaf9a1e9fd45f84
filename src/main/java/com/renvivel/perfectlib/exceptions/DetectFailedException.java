/*
 * An unchecked exception that only wraps a cause; its message is the cause's toString, or null
 * without a cause.
 */
package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

/**
 * Thrown when face detection fails.
 */
@Keep
@KeepPublicClassMembers
public final class DetectFailedException extends RuntimeException {

    public DetectFailedException(Throwable cause) {
        super(cause);
    }
}
