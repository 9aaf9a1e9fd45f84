package com.renvivel.perfectlib.ymk.database.mcsdk;

/**
 * Declares an empty package-private class with no members at all.
 */
class UnusedPlaceholder {
}
