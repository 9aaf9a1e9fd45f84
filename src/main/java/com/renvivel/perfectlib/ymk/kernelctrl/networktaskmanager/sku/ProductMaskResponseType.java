/*
 * Captures ProductMaskResponse as a Gson type token for the response converter.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku;

import com.google.gson.reflect.TypeToken;

final class ProductMaskResponseType extends TypeToken<ProductMaskResponse> {
}
