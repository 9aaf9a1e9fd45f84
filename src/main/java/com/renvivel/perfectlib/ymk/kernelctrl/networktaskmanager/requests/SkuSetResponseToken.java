/*
 * TypeToken that captures SkuSetListResponse as the Gson target type for the sku set list
 * converter.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.requests;

import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.response.SkuSetListResponse;
import com.google.gson.reflect.TypeToken;

final class SkuSetResponseToken extends TypeToken<SkuSetListResponse> {
}
