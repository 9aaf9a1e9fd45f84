/*
 * Stores one SKU and its items, replacing any earlier rows. SkuDbHelper.saveSku runs it inside
 * DbUtility.runRunnableInTransaction.
 */
package com.renvivel.perfectlib.ymk.database.ymk.sku;

import android.database.sqlite.SQLiteDatabase;

import java.util.Collections;

final class SaveSkuTask implements Runnable
{
	private final SQLiteDatabase database;
	private final SkuData sku;

	private SaveSkuTask(SQLiteDatabase database, SkuData sku)
	{
		this.database = database;
		this.sku = sku;
	}

	public static Runnable create(final SQLiteDatabase database, final SkuData sku)
	{
		return new SaveSkuTask(database, sku);
	}

	@Override
	public void run()
	{
		// Flags the SKU, its items and their patterns as deleted first. Items that the new data
		// still lists are rewritten below with isDeleted 0, and the rest keep the flag.
		SkuDbHelper.markAsDeleted(database, Collections.singletonList(sku.skuGUID));
		SkuDao.deleteByGuid(database, sku.skuGUID);
		SkuDao.insertOrReplace(database, sku.toBuilder().build());

		for (SkuData.SkuItemInfo itemInfo : sku.items)
		{
			// Each item row is removed by item guid before it is written back under this SKU's
			// guid.
			SkuDao2.deleteByItemGuid(database, itemInfo.itemGUID);
			SkuDao2.insertOrReplace(database, new SkuItemRecord(sku.skuGUID, itemInfo));
		}
	}
}
