/*
 * Logs the end of a SKU download; downloadSkuWithPriority attaches it with doFinally, so the line
 * appears after success, failure or disposal alike.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuData;

final class SkuDownloadEndAction implements io.reactivex.functions.Action
{
    private final SkuData sku;

    private SkuDownloadEndAction(final SkuData sku)
    {
        this.sku = sku;
    }

    public static io.reactivex.functions.Action create(final SkuData sku)
    {
        return new SkuDownloadEndAction(sku);
    }

    @Override
    public void run()
    {
        Logger.debug("SkuCacheStrategyHelper", "[downloadSku] end id=" + sku.getSkuGuid());
    }
}
