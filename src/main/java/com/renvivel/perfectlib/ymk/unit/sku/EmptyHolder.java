/*
 * Declares a package-private class that has no state and no behaviour beyond construction.
 */
package com.renvivel.perfectlib.ymk.unit.sku;

class EmptyHolder {

    EmptyHolder() {
    }
}
