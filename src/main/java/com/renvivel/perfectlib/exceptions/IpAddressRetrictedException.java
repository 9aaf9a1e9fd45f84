package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

/**
 * Thrown when requests from this IP address are restricted.
 */
@Keep
@KeepPublicClassMembers
public final class IpAddressRetrictedException extends IllegalStateException {

    public IpAddressRetrictedException() {
    }
}
