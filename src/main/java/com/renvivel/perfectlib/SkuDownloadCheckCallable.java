/*
 * Transaction body for downloadThenUpdate: returns true when a cache-strategy row for the SKU's
 * GUID already exists, otherwise writes a DOWNLOADING placeholder row with empty JSON and returns
 * false.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.ymk.cachestrategy.CacheStrategyDao;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuRecord;

import java.util.concurrent.Callable;

final class SkuDownloadCheckCallable implements Callable
{
    private final SkuRecord sku;

    private SkuDownloadCheckCallable(final SkuRecord sku)
    {
        this.sku = sku;
    }

    public static Callable create(final SkuRecord sku)
    {
        return new SkuDownloadCheckCallable(sku);
    }

    @Override
    public Object call()
    {
        final boolean b = CacheStrategyDao.findByGuid(sku.getSkuGuid()).isPresent();
        if (b) return true;

        // markSkuDownloading later writes a row for the same GUID carrying the full SKU JSON.
        CacheStrategyDao.addOrUpdate(
            new CacheStrategyDao.CacheStrategyRow(
                sku.getSkuGuid(),
                CacheStrategyDao.ItemType.SKU,
                "",
                CacheStrategyDao.DownloadState.DOWNLOADING));
        return false;
    }
}
