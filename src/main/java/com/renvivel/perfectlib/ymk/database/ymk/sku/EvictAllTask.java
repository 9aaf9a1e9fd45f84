/*
 * Empties the Sku table, then the item rows through SkuDao2. SkuDbHelper.evictAll runs it inside
 * DbUtility.runRunnableInTransaction.
 */
package com.renvivel.perfectlib.ymk.database.ymk.sku;

import android.database.sqlite.SQLiteDatabase;

final class EvictAllTask implements Runnable
{
	private final SQLiteDatabase database;

	private EvictAllTask(SQLiteDatabase database)
	{
		this.database = database;
	}

	public static Runnable create(final SQLiteDatabase database)
	{
		return new EvictAllTask(database);
	}

	@Override
	public void run()
	{
		SkuDao.deleteAll(database);
		SkuDao2.deleteAll(database);
	}
}
