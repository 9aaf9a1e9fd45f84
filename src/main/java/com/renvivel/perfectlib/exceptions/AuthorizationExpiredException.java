/*
 * An unchecked exception with no message or cause; handlers that catch IllegalStateException catch
 * this one too.
 */
package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

/**
 * Thrown when the authorization has expired.
 */
@Keep
@KeepPublicClassMembers
public final class AuthorizationExpiredException extends IllegalStateException {

    public AuthorizationExpiredException() {
    }
}
