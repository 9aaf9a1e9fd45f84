/*
 * Empty package-private class with no fields, methods or behavior.
 */
package com.renvivel.perfectlib;

class Placeholder {
}
