/*
 * Four int edges with a toString that prints them as ROI(left,top,right,bottom).
 */
package com.renvivel.perfectlib.ymk.kernelctrl;

public final class Roi {

    private int left;
    private int top;
    private int right;
    private int bottom;

    @Override
    public String toString() {
        return "ROI(" + left + "," + top + "," + right + "," + bottom + ")";
    }
}
