/*
 * Captures SkuTreeResponse as a Gson type token for the converter made in SkuRequests.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku;

import com.google.gson.reflect.TypeToken;

final class SkuTreeResponseType extends TypeToken<SkuTreeResponse> {
}
