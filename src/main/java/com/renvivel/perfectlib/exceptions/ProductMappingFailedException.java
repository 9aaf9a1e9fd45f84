package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

/**
 * Thrown when a product or shade ID can't be mapped to a SKU GUID.
 */
@Keep
@KeepPublicClassMembers
public final class ProductMappingFailedException extends RuntimeException {

    public ProductMappingFailedException(String message) {
        super(message);
    }
}
