package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

/**
 * Thrown when a second instance is created while another one is still in use.
 */
@Keep
@KeepPublicClassMembers
public final class MultipleInstancesException extends IllegalStateException {

    public MultipleInstancesException() {
    }
}
