package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

/**
 * Thrown when the SDK database can't be opened during init.
 */
@Keep
@KeepPublicClassMembers
public final class DatabaseOpenFailedException extends RuntimeException {

    public DatabaseOpenFailedException(Throwable cause) {
        super(cause);
    }
}
