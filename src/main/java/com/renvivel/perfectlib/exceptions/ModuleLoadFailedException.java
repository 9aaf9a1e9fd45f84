package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

/**
 * Thrown when the models can't be loaded during init.
 */
@Keep
@KeepPublicClassMembers
public final class ModuleLoadFailedException extends RuntimeException {

    public ModuleLoadFailedException(Throwable cause) {
        super(cause);
    }
}
