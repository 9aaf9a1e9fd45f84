/*
 * Flags SKUs, their items and the patterns of those items as deleted, without removing any rows.
 * SkuDbHelper.markAsDeleted runs it inside DbUtility.runRunnableInTransaction.
 */
package com.renvivel.perfectlib.ymk.database.ymk.sku;

import android.database.sqlite.SQLiteDatabase;

import com.renvivel.perfectlib.ymk.database.ymk.pattern.PatternPaletteInfoDao;

import java.util.List;

final class MarkDeletedTask implements Runnable
{
	private final SQLiteDatabase database;
	private final List guids;

	private MarkDeletedTask(SQLiteDatabase database, List skuGuids)
	{
		this.database = database;
		this.guids = skuGuids;
	}

	public static Runnable create(final SQLiteDatabase database, final List skuGuids)
	{
		return new MarkDeletedTask(database, skuGuids);
	}

	@Override
	public void run()
	{
		// The item guids are collected first and later passed to PatternPaletteInfoDao as the
		// pattern ids to flag.
		final List<String> patternIds = SkuDao2.getItemGuids(database, guids);
		SkuDao.markAsDeleted(database, guids);
		SkuDao2.markAsDeletedBySkuGuids(database, guids);
		PatternPaletteInfoDao.markAsDeleted(database, patternIds);
	}
}
