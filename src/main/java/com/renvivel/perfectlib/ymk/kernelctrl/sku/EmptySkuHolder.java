/*
 * Declares an empty package-private class with no members.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.sku;

class EmptySkuHolder
{
}
