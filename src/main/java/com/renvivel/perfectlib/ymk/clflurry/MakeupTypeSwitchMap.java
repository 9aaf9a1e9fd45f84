/*
 * Declares an empty package-private class with no fields, methods or constructors.
 */
package com.renvivel.perfectlib.ymk.clflurry;

class MakeupTypeSwitchMap {}
