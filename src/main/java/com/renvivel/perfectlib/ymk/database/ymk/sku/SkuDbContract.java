/*
 * An empty package-private class that declares no fields or methods.
 */
package com.renvivel.perfectlib.ymk.database.ymk.sku;

class SkuDbContract
{
}
