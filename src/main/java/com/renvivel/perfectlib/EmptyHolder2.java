/*
 * Empty package-private class; it declares no fields, methods or constructors.
 */
package com.renvivel.perfectlib;

class EmptyHolder2 {}
