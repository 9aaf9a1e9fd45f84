package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

/**
 * Thrown when the application package name is not known to the server.
 */
@Keep
@KeepPublicClassMembers
public final class UnknownPackageNameException extends IllegalStateException {

    public UnknownPackageNameException() {
    }
}
