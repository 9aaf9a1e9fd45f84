package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

/**
 * Thrown when a look is not supported by this SDK.
 */
@Keep
@KeepPublicClassMembers
public final class LookNotSupportedException extends RuntimeException {

    public LookNotSupportedException(String message) {
        super(message);
    }
}
