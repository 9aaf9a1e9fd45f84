package com.renvivel.perfectlib.ymk.database.ymk.sku;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.ymk.YmkDatabase;
import com.renvivel.perfectlib.ymk.database.DbUtility;
import com.google.common.base.Optional;

import java.util.List;

/**
 * Entry points that run multi-step Sku changes as one Runnable inside
 * DbUtility.runRunnableInTransaction.
 */
public class SkuDbHelper
{
	private static final String TAG = "SkuDbHelper";

	public static void saveSku(SQLiteDatabase database, final SkuData sku)
	{
		DbUtility.runRunnableInTransaction(database, SaveSkuTask.create(database, sku));
	}

	/**
	 * Get Sku from database by SkuItemGuid
	 *
	 * @param itemGuid SkuItemGuid
	 * @return the found Sku
	 */
	public static Optional<SkuRecord> getSku(final String itemGuid)
	{
		// Looks up the item row first, then loads its parent Sku by the item's skuGuid. Skus
		// marked deleted are excluded.
		final SQLiteDatabase database = YmkDatabase.getReadableDatabase2();
		final Optional<SkuItemRecord> recordRes = SkuDao2.findByItemGuid(database, itemGuid);
		if (recordRes.isPresent())
		{
			return SkuDao.findByGuid(database, recordRes.get().getSkuGuid());
		}
		else
		{
			return Optional.absent();
		}
	}

	/**
	 * @return SkuRecord.EMPTY when the given guid is not in database
	 */
	public static SkuRecord getSkuOrDefault(final String itemGuid)
	{
		Optional<SkuRecord> skuRes = getSku(itemGuid);
		return skuRes.isPresent() ? skuRes.get() : SkuRecord.EMPTY;
	}

	/**
	 * Puts the collection of SKUs into a state of disuse. Denotes this by setting the isDeleted flag of the SKUs and
	 * their items and marking the patterns of their items as deleted.
	 *
	 * @param skuGuids The SKUs which have become obsolete and should be removed from view.
	 */
	public static void markAsDeleted(SQLiteDatabase database, List<String> skuGuids)
	{
		Logger.debug(TAG, "[markAsDeleted] start, skuGuids=" + skuGuids);
		DbUtility.runRunnableInTransaction(database, MarkDeletedTask.create(database, skuGuids));
	}

	/**
	 * Removes all SKUs which were marked as deleted previously, deleting the look of each of them first.
	 */
	public static void purgeDeleted(SQLiteDatabase database)
	{
		DbUtility.runRunnableInTransaction(database, PurgeDeletedTask.create(database));
	}

	public static void deleteSku(SQLiteDatabase database, final String skuGuid)
	{
		DbUtility.runRunnableInTransaction(database, DeleteSkuTask.create(database, skuGuid));
	}

	/**
	 * @return whether the sku is neither null, SkuRecord.EMPTY, nor having empty sku guid
	 */
	public static boolean isValidSku(final SkuRecord sku)
	{
		// Compares with EMPTY by reference, so a separately built record with an empty guid is
		// rejected by the guid check instead.
		return sku != null && sku != SkuRecord.EMPTY && !TextUtils.isEmpty(sku.getSkuGuid());
	}

	public static void evictAll(final SQLiteDatabase database)
	{
		Logger.debug(TAG, "[evictAll] start");
		DbUtility.runRunnableInTransaction(database, EvictAllTask.create(database));
		Logger.debug(TAG, "[evictAll] end");
	}
}
