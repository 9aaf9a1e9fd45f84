/*
 * Declares an empty package-private class with no members.
 */
package com.renvivel.common.network;

class EmptyHolder {
}
