/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.renvivel.perfectlib.ymk.database.ymk.pattern;

class PatternHelper {
}
