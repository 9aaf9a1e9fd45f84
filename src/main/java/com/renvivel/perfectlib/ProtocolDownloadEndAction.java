/*
 * Logs the end of a protocol-method SKU download for the captured SKU; downloadSkuByProtocolMethod
 * attaches it with doFinally, so it runs after success, error or disposal alike.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuData;

final class ProtocolDownloadEndAction implements io.reactivex.functions.Action
{
    private final SkuData sku;

    private ProtocolDownloadEndAction(final SkuData sku)
    {
        this.sku = sku;
    }

    public static io.reactivex.functions.Action create(final SkuData sku)
    {
        return new ProtocolDownloadEndAction(sku);
    }

    @Override
    public void run()
    {
        Logger.debug("SkuCacheStrategyHelper", "[downloadSkuByProtocolMethod] end id=" + sku.getSkuGuid());
    }
}
