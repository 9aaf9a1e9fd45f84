/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.renvivel.common.network;

class Marker {
}
