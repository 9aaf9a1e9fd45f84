/*
 * Captures List<SkuData> as a Gson type through its generic superclass, for SkusResponse to parse
 * its skus value.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku;

import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuData;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class SkusResponseTypeToken extends TypeToken<List<SkuData>> {
    final SkusResponse response;

    SkusResponseTypeToken(SkusResponse response) {
        this.response = response;
    }
}
