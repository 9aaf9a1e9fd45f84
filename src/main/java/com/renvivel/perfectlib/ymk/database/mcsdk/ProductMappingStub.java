package com.renvivel.perfectlib.ymk.database.mcsdk;

/**
 * Package-private class with no fields or methods.
 */
class ProductMappingStub {
    // Intentionally empty.
}
