package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

/**
 * Thrown when a look can't be found.
 */
@Keep
@KeepPublicClassMembers
public final class LookNotFoundException extends RuntimeException {

    public LookNotFoundException(String message) {
        super(message);
    }
}
