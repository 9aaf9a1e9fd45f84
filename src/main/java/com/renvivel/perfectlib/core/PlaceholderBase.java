/*
 * Declares an empty package-private class with no fields or methods and no supertype other than
 * Object.
 */
package com.renvivel.perfectlib.core;

class PlaceholderBase {
}
