/*
 * Empty package-private class with no members or behaviour.
 */
package com.renvivel.common.cache;

class CacheMarker {
}
