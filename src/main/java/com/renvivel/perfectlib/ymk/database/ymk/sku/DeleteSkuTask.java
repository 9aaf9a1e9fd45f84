/*
 * Deletes one SKU by guid from the Sku table, then its item rows through SkuDao2.
 * SkuDbHelper.deleteSku runs it inside DbUtility.runRunnableInTransaction.
 */
package com.renvivel.perfectlib.ymk.database.ymk.sku;

import android.database.sqlite.SQLiteDatabase;

final class DeleteSkuTask implements Runnable
{
	private final SQLiteDatabase database;
	private final String guid;

	private DeleteSkuTask(SQLiteDatabase database, String skuGuid)
	{
		this.database = database;
		this.guid = skuGuid;
	}

	public static Runnable create(final SQLiteDatabase database, final String skuGuid)
	{
		return new DeleteSkuTask(database, skuGuid);
	}

	@Override
	public void run()
	{
		// deleteByGuid logs and returns false unless exactly one row was removed, but the item
		// rows are still deleted either way.
		SkuDao.deleteByGuid(database, guid);
		SkuDao2.deleteBySkuGuid(database, guid);
	}
}
