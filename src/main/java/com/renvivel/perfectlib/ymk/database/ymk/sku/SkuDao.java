package com.renvivel.perfectlib.ymk.database.ymk.sku;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.renvivel.common.concurrent.ThreadChecks;
import com.renvivel.common.io.IoUtils;
import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.common.utility.SneakyThrow;
import com.renvivel.perfectlib.ymk.YmkDatabase;
import com.renvivel.perfectlib.ymk.database.DbUtility;
import com.renvivel.perfectlib.ymk.model.ItemSubType;
import com.renvivel.perfectlib.ymk.template.DatabaseColumns;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Static queries and writes on the Sku table. Every method except findGuidsByFeatureType,
 * queryGuids and both containsAll overloads asserts that it runs on a worker thread.
 */
@NBSInstrumented
public final class SkuDao
{
	private static final String TAG = "SkuDao";

	/**
	 * Retrieves the Sku which is not marked as isDeleted and equals to the given guid.
	 *
	 * @param guid The guid of the Sku to query.
	 * @return The {@link SkuRecord} associated with guid.
	 */
	public static Optional<SkuRecord> findByGuid(final SQLiteDatabase database, final String guid)
	{
		return findByGuid(database, guid, false);
	}

	/**
	 * Matches on skuGuid alone when includeDeleted is true, and otherwise also requires
	 * isDeleted=0. At most one row is read, and no ordering is requested.
	 */
	public static Optional<SkuRecord> findByGuid(
			final SQLiteDatabase database,
			final String guid,
			final boolean includeDeleted
	)
	{
		ThreadChecks.assertWorkerThread();

		final String selection;
		final String[] selectionArgs;
		if (includeDeleted)
		{
			selection = "skuGuid=?";
			selectionArgs = new String[]{guid};
		}
		else
		{
			selection = "skuGuid=? AND isDeleted=?";
			selectionArgs = new String[]{guid, "0"};
		}

		// limit: 1
		final List<SkuRecord> skus = querySkus(database, selection, selectionArgs, "1");
		// A query failure is logged in querySkus and comes back as an empty list, so it ends up
		// here as absent, the same as not found.
		return CollectionUtils.isEmpty(skus) ? Optional.<SkuRecord>absent() : Optional.of(skus.get(0));
	}

	/**
	 * return SkuRecord.EMPTY when the specified sku does not exist
	 */
	public static SkuRecord getByGuid(final SQLiteDatabase database, final String guid)
	{
		ThreadChecks.assertWorkerThread();
		return getByGuid(database, guid, false);
	}

	/**
	 * return SkuRecord.EMPTY when the specified sku does not exist
	 */
	public static SkuRecord getByGuid(final SQLiteDatabase database, final String guid, final boolean includeDeleted)
	{
		ThreadChecks.assertWorkerThread();

		// A null or empty guid returns EMPTY without querying.
		if (TextUtils.isEmpty(guid))
		{
			return SkuRecord.EMPTY;
		}
		final Optional<SkuRecord> result = findByGuid(database, guid, includeDeleted);
		return result.isPresent() ? result.get() : SkuRecord.EMPTY;
	}

	/**
	 * The guids are placed into the SQL text through DbUtility.toSqlList, and the table name comes
	 * from YmkDatabase.queryString. Any exception is logged and yields an empty list, so callers
	 * cannot tell an error from no match.
	 */
	public static List<SkuRecord> findByGuids(
			final SQLiteDatabase database,
			final List<String> guids,
			final boolean includeDeleted
	)
	{
		ThreadChecks.assertWorkerThread();

		Cursor cursor = null;
		try
		{
			String query = "SELECT * FROM " + YmkDatabase.queryString(database, "Sku") + " WHERE " +
					"skuGuid IN (" + DbUtility.toSqlList(guids) + ")";
			if (!includeDeleted)
			{
				query += " AND isDeleted=0";
			}
			cursor = !(database instanceof SQLiteDatabase)
					? database.rawQuery(query, null)
					: NBSSQLiteInstrumentation.rawQuery(database, query, null);
			return readSkus(cursor);
		}
		catch (final Throwable tr)
		{
			Logger.error(TAG, "[get] error", tr);
			return Collections.emptyList();
		}
		finally
		{
			IoUtils.closeQuietly(cursor);
		}
	}

	/**
	 * Retrieves the collection of skus which have the specified feature type.
	 *
	 * @param featureType    The feature type of the sku which should be returned.
	 * @param includeDeleted Include skus already marked for deletion.
	 * @return The collection of skus with the specified feature type.
	 */
	public static List<SkuRecord> findByFeatureType(
			final SQLiteDatabase database,
			final String featureType,
			final boolean includeDeleted
	)
	{
		ThreadChecks.assertWorkerThread();

		if (includeDeleted)
		{
			return querySkus(database, "featureType=?", new String[]{featureType}, null);
		}
		return querySkus(
				database,
				"featureType=? AND isDeleted=?",
				new String[]{featureType, "0"},
				null);
	}

	/**
	 * Retrieves the set of skus under a specific feature for the skus that have any of the the specified subtypes.
	 *
	 * @param featureType    The feature type of the skus which should be returned.
	 * @param includeDeleted Include skus already marked for deletion.
	 * @param itemSubTypes   The subtypes the skus should have; NONE does not filter by subtype.
	 * @return The collection of skus which have the specified feature, optionally including those marked as deleted, and have any of the given itemSubTypes.
	 */
	public static List<SkuRecord> findByFeatureTypeAndSubtypes(
			final SQLiteDatabase database,
			final String featureType,
			final boolean includeDeleted,
			final ItemSubType itemSubTypes
	)
	{
		ThreadChecks.assertWorkerThread();
		ObjectUtils.requireNonNull(itemSubTypes, "itemSubTypes can not be null");

		// NONE means no subtype filter, so the call falls back to the feature-only query.
		if (itemSubTypes == ItemSubType.NONE)
		{
			return findByFeatureType(database, featureType, includeDeleted);
		}

		final String[] subtypes = itemSubTypes.getSubtypes().toArray(new String[0]);
		return findByFeatureTypeAndSubtypes(database, featureType, includeDeleted, subtypes);
	}

	/**
	 * Retrieves the set of skus under a specific feature for the skus that have any of the the specified subtypes.
	 *
	 * @param featureType    The feature type of the skus which should be returned.
	 * @param includeDeleted Include skus already marked for deletion.
	 * @param subtypes       The subtypes the skus should have.
	 * @return The collection of skus which have the specified feature, optionally including those marked as deleted, and have any of the given subtypes.
	 */
	private static List<SkuRecord> findByFeatureTypeAndSubtypes(
			final SQLiteDatabase database,
			final String featureType,
			final boolean includeDeleted,
			final String[] subtypes
	)
	{
		ThreadChecks.assertWorkerThread();

		if (includeDeleted)
		{
			return queryByFeatureAndSubtypes(database, featureType, subtypes);
		}

		// The subtypes are written into the SQL by DbUtility.inClause, so only featureType and the
		// isDeleted value are bound. Their order must match the two ? placeholders.
		final String EXCLUDE_DELETE_SELECTION = "featureType=? AND "
				+ "isDeleted=? AND "
				+ "featureSubtype" + DbUtility.inClause(subtypes);

		return querySkus(database, EXCLUDE_DELETE_SELECTION, new String[]{featureType, "0"}, null);
	}

	private static List<SkuRecord> queryByFeatureAndSubtypes(
			final SQLiteDatabase database,
			final String featureType,
			final String[] subtypes
	)
	{
		ThreadChecks.assertWorkerThread();

		final String INCLUDE_DELETE_SELECTION = "featureType=? AND "
				+ "featureSubtype" + DbUtility.inClause(subtypes);

		return querySkus(database, INCLUDE_DELETE_SELECTION, new String[]{featureType}, null);
	}

	public static List<String> findGuidsByFeatureType(
			final SQLiteDatabase database,
			final String featureType,
			final boolean includeDeleted
	)
	{
		if (includeDeleted)
		{
			return queryGuids(database, "featureType=?", new String[]{featureType});
		}
		else
		{
			return queryGuids(
					database,
					"featureType=? AND isDeleted=?",
					new String[]{featureType, "0"});
		}
	}

	/**
	 * Shared read path for the finders. limit is a SQL LIMIT string, or null for no limit. Errors
	 * are logged and return an empty list, and the cursor is closed in every case.
	 */
	private static List<SkuRecord> querySkus(
			final SQLiteDatabase database,
			final String selection,
			final String[] selectionArgs,
			final String limit
	)
	{
		ThreadChecks.assertWorkerThread();

		Cursor cursor = null;
		try
		{
			final String[] columns = DatabaseColumns.Table.SKU.getColumns();
			cursor = !(database instanceof SQLiteDatabase)
					? database.query("Sku", columns, selection, selectionArgs, null, null, null, limit)
					: NBSSQLiteInstrumentation.query(database, "Sku", columns, selection, selectionArgs, null, null, null, limit);
			return readSkus(cursor);
		}
		catch (final Throwable tr)
		{
			Logger.error(TAG, "[get] error", tr);
			return Collections.emptyList();
		}
		finally
		{
			IoUtils.closeQuietly(cursor);
		}
	}

	/**
	 * Retrieves the distinct guids of the Skus matching the given selection.
	 *
	 * @return The guids of the matching Skus.
	 */
	private static List<String> queryGuids(final SQLiteDatabase database, String selection, String[] selectionArgs)
	{
		Cursor cursor = null;
		try
		{
			final List<String> guids = new ArrayList<>();
			final String[] columns = new String[]{"skuGuid"};
			// The true argument requests DISTINCT, so a guid stored in several rows is returned
			// once.
			cursor = !(database instanceof SQLiteDatabase)
					? database.query(true, "Sku", columns, selection, selectionArgs, null, null, null, null)
					: NBSSQLiteInstrumentation.query(database, true, "Sku", columns, selection, selectionArgs, null, null,
					null, null);
			// The do-while reads the current row before moving, so the cursor must already sit on
			// the first row once isValid passes.
			if (DbUtility.isValid(cursor))
			{
				do
				{
					guids.add(cursor.getString(cursor.getColumnIndex("skuGuid")));
				} while (cursor.moveToNext());
			}
			return guids;
		}
		catch (final Throwable tr)
		{
			Logger.error(TAG, "getAllIds", tr);
			return Collections.emptyList();
		}
		finally
		{
			IoUtils.closeQuietly(cursor);
		}
	}

	/**
	 * Inserts or replaces the specified Sku.
	 *
	 * @param sku The sku to be inserted into the database.
	 * @return the given sku, or null when the row could not be written.
	 */
	public static SkuRecord insertOrReplace(final SQLiteDatabase database, final SkuRecord sku)
	{
		ThreadChecks.assertWorkerThread();

		final ContentValues cv = sku.toContentValues();
		try
		{
			final String table = YmkDatabase.queryString(database, "Sku");
			final long result;
			if (!(database instanceof SQLiteDatabase))
			{
				result = database.replace(table, null, cv);
			}
			else
			{
				result = NBSSQLiteInstrumentation.replace(database, table, null, cv);
			}
			// SQLiteDatabase.replace returns -1 on failure. That case returns null, while a thrown
			// exception is logged and rethrown unchecked.
			if (result < 0)
			{
				Logger.error(TAG, "[insertOrReplace] failed. id: " + result);
				return null;
			}
			return sku;
		}
		catch (final Throwable tr)
		{
			Logger.error(TAG, "[insertOrReplace] error", tr);
			throw SneakyThrow.toRuntime(tr);
		}
	}

	/**
	 * Sets isDeleted=1 for all listed guids in one UPDATE and keeps the rows. Returns false only
	 * when an exception is thrown; guids that match no row are not reported.
	 */
	public static boolean markAsDeleted(final SQLiteDatabase database, final List<String> skuGuids)
	{
		ThreadChecks.assertWorkerThread();

		try
		{
			final String q = "UPDATE " + YmkDatabase.queryString(database, "Sku") + " SET " +
					"isDeleted" +
					" = 1 WHERE skuGuid IN (" + DbUtility.toSqlList(skuGuids) + ")";
			if (!(database instanceof SQLiteDatabase))
			{
				database.execSQL(q);
			}
			else
			{
				NBSSQLiteInstrumentation.execSQL(database, q);
			}
			return true;
		}
		catch (final Throwable tr)
		{
			Logger.error(TAG, "[markAsDeleted] failed", tr);
			return false;
		}
	}

	/**
	 * Maps every row from the cursor's current position to the end. getColumnIndex gives -1 for an
	 * absent column, so each column read here must be among those queried, which for querySkus
	 * means DatabaseColumns.Table.SKU.getColumns().
	 */
	private static List<SkuRecord> readSkus(final Cursor cursor)
	{
		if (!DbUtility.isValid(cursor))
		{
			return Collections.emptyList();
		}

		final ImmutableList.Builder<SkuRecord> builder = ImmutableList.builder();

		do
		{
			builder.add(
					SkuRecord.newBuilder()
							.setSkuId(cursor.getLong(cursor.getColumnIndex("skuId")))
							.setSkuGuid(cursor.getString(cursor.getColumnIndex("skuGuid")))
							.setName(cursor.getString(cursor.getColumnIndex("name")))
							.setLongName(cursor.getString(cursor.getColumnIndex("longName")))
							.setIsDefault(cursor.getInt(cursor.getColumnIndex("isDefault")))
							.setVendor(cursor.getString(cursor.getColumnIndex("vendor")))
							.setStartDate(cursor.getLong(cursor.getColumnIndex("startDate")))
							.setEndDate(cursor.getLong(cursor.getColumnIndex("endDate")))
							.setFeatureType(cursor.getString(cursor.getColumnIndex("featureType")))
							.setFeatureSubtype(cursor.getString(cursor.getColumnIndex("featureSubtype")))
							.setLastModified(cursor.getLong(cursor.getColumnIndex("lastModified")))
							.setInfo(cursor.getString(cursor.getColumnIndex("info")))
							.setCustomerId(cursor.getLong(cursor.getColumnIndex("customerId")))
							.setIsDeleted(cursor.getInt(cursor.getColumnIndex("isDeleted")))
							.setExtraInfo(cursor.getString(cursor.getColumnIndex("extraInfo")))
							.setHidden(cursor.getString(cursor.getColumnIndex("hidden")))
							.build()
			);
		}
		while (cursor.moveToNext());
		return builder.build();
	}

	/**
	 * Returns true only when exactly one row is removed. Zero rows, or several rows sharing the
	 * guid, log and return false. Exceptions from delete are not caught here.
	 */
	public static boolean deleteByGuid(final SQLiteDatabase database, final String skuGuid)
	{
		ThreadChecks.assertWorkerThread();

		final String whereClause = "skuGuid = ?";
		final String[] whereArgs = new String[]{skuGuid};
		final String table = YmkDatabase.queryString(database, "Sku");
		final int rowsAffected;
		if (!(database instanceof SQLiteDatabase))
		{
			rowsAffected = database.delete(table, whereClause, whereArgs);
		}
		else
		{
			rowsAffected = NBSSQLiteInstrumentation.delete(database, table, whereClause, whereArgs);
		}
		if (rowsAffected != 1)
		{
			Logger.error(
					TAG,
					"[delete] delete id: " + skuGuid + ", rowsAffected != 1, rowsAffected: " + rowsAffected);
			return false;
		}
		return true;
	}

	/**
	 * Reads every row with isDeleted=1.
	 */
	static List<SkuRecord> findDeleted(final SQLiteDatabase database)
	{
		ThreadChecks.assertWorkerThread();
		return querySkus(database, "isDeleted=?", new String[]{"1"}, null);
	}

	/**
	 * Always returns true. An error from execSQL propagates to the caller.
	 */
	public static boolean deleteAll(final SQLiteDatabase database)
	{
		ThreadChecks.assertWorkerThread();
		final String q = "DELETE FROM " + YmkDatabase.queryString(database, "Sku");
		if (!(database instanceof SQLiteDatabase))
		{
			database.execSQL(q);
		}
		else
		{
			NBSSQLiteInstrumentation.execSQL(database, q);
		}
		return true;
	}

	/**
	 * Checks whether all of the given SKUs exist and is not marked deleted.
	 */
	public static boolean containsAll(final SQLiteDatabase database, final Collection<String> skuGuids)
	{
		// Duplicates are removed first because COUNT(*) counts matching rows, not list entries.
		// With ["a", "a"] and one row for a, the size would be 2 against a count of 1, giving
		// false; after dedup it is 1 against 1.
		Logger.debug(TAG, "[containsAll] collection size=" + skuGuids.size());
		//convert to unique HashSet
		return containsAll(database, new HashSet<>(skuGuids));
	}

	/**
	 * Checks whether all of the given SKUs exist and is not marked deleted.
	 */
	public static boolean containsAll(final SQLiteDatabase database, final Set<String> skuGuids)
	{
		// Compares the number of matching rows that are not deleted with the set size. Example:
		// {a, b} with only a stored gives count 1 against size 2, so the result is false. Two rows
		// sharing one guid also make the sizes differ.
		final ImmutableList<String> list = ImmutableList.copyOf(skuGuids);

		Cursor cursor = null;
		try
		{
			final String selection = "SELECT COUNT(*) FROM Sku"
					+ " WHERE skuGuid" + DbUtility.inClause(list)
					+ " AND isDeleted=0";

			cursor = !(database instanceof SQLiteDatabase)
					? database.rawQuery(selection, null)
					: NBSSQLiteInstrumentation.rawQuery(database, selection, null);
			if (!DbUtility.isValid(cursor))
			{
				return false;
			}
			cursor.moveToFirst();
			final int count = cursor.getInt(0);
			Logger.debug(TAG, "containsAll::ids.size()=" + skuGuids.size() + ", count=" + count);
			return skuGuids.size() == count;
		}
		catch (final Throwable tr)
		{
			Logger.error(TAG, "containsAll failed", tr);
			return false;
		}
		finally
		{
			IoUtils.closeQuietly(cursor);
		}
	}

}
