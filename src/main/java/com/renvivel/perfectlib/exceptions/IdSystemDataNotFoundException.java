package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

/**
 * Thrown when the ID system data of downloaded content can't be found.
 */
@Keep
@KeepPublicClassMembers
public final class IdSystemDataNotFoundException extends RuntimeException {

    public IdSystemDataNotFoundException(String message) {
        super(message);
    }
}
