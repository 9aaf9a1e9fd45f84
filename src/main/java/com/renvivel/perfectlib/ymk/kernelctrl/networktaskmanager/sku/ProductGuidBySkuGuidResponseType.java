/*
 * Captures ProductGuidBySkuGuidResponse as a Gson type token so the converter can build it.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku;

import com.google.gson.reflect.TypeToken;

final class ProductGuidBySkuGuidResponseType extends TypeToken<ProductGuidBySkuGuidResponse> {
}
