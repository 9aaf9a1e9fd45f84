/*
 * Empty package-private class declaring no fields, methods or explicit constructors.
 */
package com.renvivel.perfectlib;

class PlaceholderTwo {}
