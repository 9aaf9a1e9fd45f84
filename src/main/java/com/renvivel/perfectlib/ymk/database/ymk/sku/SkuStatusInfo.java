package com.renvivel.perfectlib.ymk.database.ymk.sku;

import org.json.JSONObject;

/**
 * One entry of the skuStatus list of a GetSkuStatusResponse, kept as the server sent it. Nothing
 * reads its fields.
 */
public final class SkuStatusInfo
{
    private final JSONObject json;

    public SkuStatusInfo(JSONObject json)
    {
        this.json = json;
    }
}
