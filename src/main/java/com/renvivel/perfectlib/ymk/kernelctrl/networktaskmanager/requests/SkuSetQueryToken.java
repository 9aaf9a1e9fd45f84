/*
 * TypeToken that captures SkuSetsResponse as the Gson target type for the sku set query converter.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.requests;

import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.response.SkuSetsResponse;
import com.google.gson.reflect.TypeToken;

final class SkuSetQueryToken extends TypeToken<SkuSetsResponse> {
}
