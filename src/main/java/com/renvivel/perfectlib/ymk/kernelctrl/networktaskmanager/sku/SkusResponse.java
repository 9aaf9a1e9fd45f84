/*
 * Parses a SKU list reply into SkuData records. After the base constructor sets status and
 * jsonBody, an OK status has the body's skus value parsed by Gson as a list.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku;

import com.renvivel.common.gson.GsonConfig;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuData;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.task.BaseResponse2;

import org.json.JSONException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;

public class SkusResponse extends BaseResponse2 {
    private Collection<SkuData> skus;

    public SkusResponse() {
        skus = new ArrayList<SkuData>();
    }

    public SkusResponse(String jsonString) throws JSONException {
        super(jsonString);
        if (status == NetworkManager.ResponseStatus.OK) {
            // The skus value is fetched as a string and parsed by Gson with the List<SkuData> type
            // that SkusResponseTypeToken captures.
            final String skuString = jsonBody.getString("skus");
            final Type type = new SkusResponseTypeToken(this).getType();
            skus = GsonConfig.defaultGson.fromJson(skuString, type);
        } else {
            // Any status other than OK leaves skus null, while the no-argument constructor starts
            // with an empty list.
            skus = null;
        }
    }

    public Collection<SkuData> getSkus() {
        return skus;
    }
}
