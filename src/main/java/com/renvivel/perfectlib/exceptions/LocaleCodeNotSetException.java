package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

/**
 * Thrown when the locale code is needed but has not been set.
 */
@Keep
@KeepPublicClassMembers
public final class LocaleCodeNotSetException extends IllegalStateException {

    public LocaleCodeNotSetException() {
    }
}
