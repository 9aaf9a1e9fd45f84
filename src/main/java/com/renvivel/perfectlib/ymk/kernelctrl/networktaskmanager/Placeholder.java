/*
 * Declares an empty class with no fields or methods.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

class Placeholder
{
}
