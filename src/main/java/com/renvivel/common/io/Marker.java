package com.renvivel.common.io;

/**
 * Marker interface.
 */
public interface Marker {
}
