/*
 * Subclassing captures SkuSetListResponse as a runtime generic type, which NetworkResponseHelper
 * passes to Gson for deserializing.
 */
package com.renvivel.perfectlib.ymk.utility.networkcache;

import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.response.SkuSetListResponse;
import com.google.gson.reflect.TypeToken;

final class ResponseTypeToken extends TypeToken<SkuSetListResponse> {
}
