package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

/**
 * Thrown when a SKU is not supported by this SDK.
 */
@Keep
@KeepPublicClassMembers
public final class SkuNotSupportedException extends RuntimeException {

    public SkuNotSupportedException(String message) {
        super(message);
    }
}
