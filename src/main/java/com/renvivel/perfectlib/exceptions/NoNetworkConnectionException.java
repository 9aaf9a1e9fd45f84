package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

/**
 * Thrown when a request fails while the network is not available.
 */
@Keep
@KeepPublicClassMembers
public final class NoNetworkConnectionException extends RuntimeException {

    public NoNetworkConnectionException(Throwable cause) {
        super(cause);
    }
}
