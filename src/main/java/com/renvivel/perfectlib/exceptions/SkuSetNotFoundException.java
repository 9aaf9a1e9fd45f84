package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

/**
 * Thrown when a SKU set can't be found.
 */
@Keep
@KeepPublicClassMembers
public final class SkuSetNotFoundException extends RuntimeException {

    public SkuSetNotFoundException(String message) {
        super(message);
    }
}
