package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

/**
 * Thrown when a SKU can't be found.
 */
@Keep
@KeepPublicClassMembers
public final class SkuNotFoundException extends RuntimeException {

    public SkuNotFoundException(String message) {
        super(message);
    }
}
