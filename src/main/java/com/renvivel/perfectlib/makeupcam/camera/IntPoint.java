/*
 * Immutable pair of integer x and y coordinates.
 */
package com.renvivel.perfectlib.makeupcam.camera;

public final class IntPoint {

    final int x;
    final int y;

    public IntPoint(final int x, final int y) {
        this.x = x;
        this.y = y;
    }
}
