/*
 * Captures ProductMappingResponse as a Gson type token for the response converter.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sdk;

import com.google.gson.reflect.TypeToken;

final class ProductMappingResponseType extends TypeToken<ProductMappingResponse> {
}
