/*
 * Empty package-private class with no members or behaviour.
 */
package com.renvivel.perfectlib.ymk.kernelctrl;

class EmptyHolder {
}
