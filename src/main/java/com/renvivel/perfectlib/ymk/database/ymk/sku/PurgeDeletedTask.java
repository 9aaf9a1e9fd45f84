/*
 * Handles SKUs flagged with isDeleted=1. It deletes each one's look through ApplyEffectUtility,
 * then calls SkuDao2.removeIsDeleted. SkuDbHelper.purgeDeleted runs it in a transaction.
 */
package com.renvivel.perfectlib.ymk.database.ymk.sku;

import android.database.sqlite.SQLiteDatabase;

import com.renvivel.perfectlib.ApplyEffectUtility;

import java.util.List;

final class PurgeDeletedTask implements Runnable
{
	private final SQLiteDatabase database;

	private PurgeDeletedTask(SQLiteDatabase database)
	{
		this.database = database;
	}

	public static Runnable create(final SQLiteDatabase database)
	{
		return new PurgeDeletedTask(database);
	}

	@Override
	public void run()
	{
		// findDeleted returns an empty list on a query error, and then no look is deleted.
		final List<SkuRecord> deletedSkus = SkuDao.findDeleted(database);
		for (SkuRecord deletedSku : deletedSkus)
		{
			ApplyEffectUtility.deleteLook(deletedSku.getSkuGuid(), false);
		}
		SkuDao2.removeIsDeleted(database);
	}
}
