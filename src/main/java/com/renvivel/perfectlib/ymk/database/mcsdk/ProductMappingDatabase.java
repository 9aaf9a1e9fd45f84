/*
 * Stores rows of five text columns in one SQLite table and serves them through a single
 * process-wide helper. Lookups by one column, a pair of columns, an IN list or the type column all
 * map rows through readProductMapping. Read failures are logged and returned as an absent Optional
 * or an empty list rather than thrown. insertAll writes every mapping in one multi-row INSERT
 * inside a transaction, and clearAll empties the table. Duplicate rows across all five columns are
 * dropped by the table's UNIQUE ... ON CONFLICT IGNORE clause.
 */
package com.renvivel.perfectlib.ymk.database.mcsdk;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.renvivel.common.PfCommon;
import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.ymk.database.DbUtility;
import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

@NBSInstrumented
public final class ProductMappingDatabase extends SQLiteOpenHelper {

    /**
     * The instance is created lazily on the first call, when the JVM initializes InstanceHolder,
     * so every caller shares one helper and one connection.
     */
    public static ProductMappingDatabase getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Opens the database file "PRODUCT_MAPPING" at schema version 1 with the default cursor
     * factory.
     */
    private ProductMappingDatabase() {
        super(PfCommon.getContext(), "PRODUCT_MAPPING", null, 1);
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        // Every column is NOT NULL with default '', so getString never yields null for a stored
        // row and the non-null checks in the ProductMapping constructor hold. Inserting a row
        // equal to an existing one in all five columns is skipped without error, so insertAll
        // still reports success.
        NBSSQLiteInstrumentation.execSQL(db, "CREATE TABLE ProductMapping(type TEXT NOT NULL DEFAULT '',skuGuid TEXT NOT NULL DEFAULT '',productId TEXT NOT NULL DEFAULT '',skuItemGuid TEXT NOT NULL DEFAULT '',shadetId TEXT NOT NULL DEFAULT '', UNIQUE (type,skuGuid,productId,skuItemGuid,shadetId) ON CONFLICT IGNORE);");
    }

    /**
     * getColumnIndexOrThrow throws if a column is absent. Every query here passes null columns,
     * meaning all columns, so all five are always present.
     */
    private static ProductMapping readProductMapping(Cursor cursor) {
        final String type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
        final String skuGuid = cursor.getString(cursor.getColumnIndexOrThrow("skuGuid"));
        final String productId = cursor.getString(cursor.getColumnIndexOrThrow("productId"));
        final String skuItemGuid = cursor.getString(cursor.getColumnIndexOrThrow("skuItemGuid"));
        final String shadetId = cursor.getString(cursor.getColumnIndexOrThrow("shadetId"));
        return new ProductMapping(type, skuGuid, productId, skuItemGuid, shadetId);
    }

    /**
     * The version is fixed at 1 in the constructor, so this runs only if that number is raised.
     * Until then the existing table is kept unchanged.
     */
    @Override
    public void onUpgrade(final SQLiteDatabase db,
                          final int oldVersion,
                          final int newVersion) {
    }

    public Optional<ProductMapping> findByShadetId(final String shadetId) {
        ObjectUtils.requireNonNull(shadetId, "shadetId can't be null");
        return queryFirst("shadetId=?", new String[]{shadetId});
    }

    /**
     * Both values must match. queryFirst limits the result to one row and sets no ORDER BY, so
     * when several rows match, SQLite decides which one comes back.
     */
    public Optional<ProductMapping> findBySkuGuidAndSkuItemGuid(final String skuGuid,
                                                         final String skuItemGuid) {

        ObjectUtils.requireNonNull(skuGuid, "skuGuid can't be null");
        ObjectUtils.requireNonNull(skuItemGuid, "skuItemGuid can't be null");
        return queryFirst(
                "skuGuid=? AND skuItemGuid=?",
                new String[]{skuGuid, skuItemGuid});
    }

    public Optional<ProductMapping> findByProductId(final String productId) {
        ObjectUtils.requireNonNull(productId, "productId can't be null");
        return queryFirst("productId=?", new String[]{productId});
    }

    public Optional<ProductMapping> findByProductIdAndShadetId(final String productId,
                                                        final String shadetId) {
        ObjectUtils.requireNonNull(productId, "productId can't be null");
        ObjectUtils.requireNonNull(shadetId, "shadetId can't be null");

        return queryFirst("productId=? AND shadetId=?", new String[]{productId, shadetId});
    }

    /**
     * The "1" limit fetches at most one row. Any error while querying or reading the row is logged
     * with the selection and returned as absent.
     */
    private Optional<ProductMapping> queryFirst(final String selection,
                                         final String[] selectionArgs) {

        // The database is opened outside the try, so a failure to open propagates to the caller
        // instead of becoming absent.
        final SQLiteDatabase db = getReadableDatabase();
        // try-with-resources closes the cursor on both return paths and on exceptions.
        try (final Cursor cursor = NBSSQLiteInstrumentation.query(db, "ProductMapping", null, selection, selectionArgs, null, null, null, "1")) {
            if (cursor.moveToFirst()) {
                return Optional.of(readProductMapping(cursor));
            } else {
                return Optional.absent();
            }
        } catch (Throwable tr) {
            Logger.error("ProductMappingDatabase", "get selection=" + selection + " selectionArgs=" + Arrays.asList(selectionArgs), tr);
            return Optional.absent();
        }
    }

    /**
     * No null check is made here; queryByColumnIn rejects a null list.
     */
    public List<ProductMapping> findByProductIds(final List<String> productIds) {
        return queryByColumnIn("productId", productIds);
    }

    public List<ProductMapping> findByShadetIds(final List<String> shadetIds) {
        return queryByColumnIn("shadetId", shadetIds);
    }

    private List<ProductMapping> queryByColumnIn(final String columnName,
                                                 final List<String> ids) {
        ObjectUtils.requireNonNull(columnName, "columnName can't be null");
        ObjectUtils.requireNonNull(ids, "ids can't be null");

        // The ids go into the SQL text through DbUtility.toSqlList rather than as bound arguments,
        // which is why the query below passes null selectionArgs. For column "productId" the
        // selection reads "productId IN (" + that list + ")".
        final String selection = columnName + " IN (" + DbUtility.toSqlList(ids) + ")";

        final SQLiteDatabase db = getReadableDatabase();
        try (final Cursor cursor = NBSSQLiteInstrumentation.query(db, "ProductMapping", null, selection, null, null, null, null, null)) {
            if (cursor.moveToFirst()) {
                // A non-empty result is an ImmutableList, and no rows gives
                // Collections.emptyList(). Callers cannot modify either one.
                ImmutableList.Builder<ProductMapping> builder = ImmutableList.builder();
                do {
                    builder.add(readProductMapping(cursor));
                } while (cursor.moveToNext());
                return builder.build();
            } else {
                return Collections.emptyList();
            }
        } catch (Throwable tr) {
            Logger.error("ProductMappingDatabase", "get " + columnName + " failed. ids=" + ids, tr);
            return Collections.emptyList();
        }
    }

    /**
     * This follows the same row loop as queryByColumnIn but binds type as a "?" argument and has
     * no row limit.
     */
    public List<ProductMapping> findByType(final String type) {
        ObjectUtils.requireNonNull(type, "type can't be null");

        final SQLiteDatabase db = getReadableDatabase();
        try (final Cursor cursor = NBSSQLiteInstrumentation.query(db, "ProductMapping", null, "type=?", new String[]{type}, null, null, null, null)) {
            if (cursor.moveToFirst()) {
                ImmutableList.Builder<ProductMapping> builder = ImmutableList.builder();
                do {
                    builder.add(readProductMapping(cursor));
                } while (cursor.moveToNext());
                return builder.build();
            } else {
                return Collections.emptyList();
            }
        } catch (Throwable tr) {
            Logger.error("ProductMappingDatabase", "get type=" + type, tr);
            return Collections.emptyList();
        }
    }

    /**
     * An empty collection is logged and reported as false without opening the database.
     */
    public boolean insertAll(final Collection<ProductMapping> values) {
        if (CollectionUtils.isEmpty(values)) {
            Logger.error("ProductMappingDatabase", "", new IllegalArgumentException("insert values is empty"));
            return false;
        }

        final SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {

            // Builds a single statement such as INSERT INTO ProductMapping VALUES
            // ('a','b','c','d','e'),('f','g','h','i','j'). No column list is given, so
            // appendValues must emit values in table order: type, skuGuid, productId, skuItemGuid,
            // shadetId.
            final StringBuilder builder = new StringBuilder("INSERT INTO ProductMapping VALUES ");
            for (final ProductMapping productMapping : values) {
                productMapping.appendValues(builder);
                builder.append(",");
            }
            // values is non-empty here, so at least one trailing comma exists to strip.
            builder.setLength(builder.length() - 1); // remove last comma
            NBSSQLiteInstrumentation.execSQL(db, builder.toString());

            // Only this call marks the transaction for commit. If execSQL throws, endTransaction
            // in finally rolls back and nothing from this batch is stored.
            db.setTransactionSuccessful();
            return true;
        } catch (Throwable tr) {
            Logger.error("ProductMappingDatabase", "insert idRwos failed", tr);
            return false;
        } finally {
            db.endTransaction();
        }
    }

    public boolean clearAll() {

        final SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {

            // A null where clause deletes every row. The transaction means a failure leaves the
            // table as it was.
            NBSSQLiteInstrumentation.delete(db, "ProductMapping", null, null);

            db.setTransactionSuccessful();
            return true;
        } catch (Throwable tr) {
            Logger.error("ProductMappingDatabase", "clear", tr);
            return false;
        } finally {
            db.endTransaction();
        }
    }

    private static final class InstanceHolder {
        static final ProductMappingDatabase INSTANCE = new ProductMappingDatabase();
    }

    /**
     * Immutable value whose five fields are all non-null, mirroring one table row.
     */
    public static final class ProductMapping {
        final String type;
        final String skuGuid;
        final String productId;
        final String skuItemGuid;
        final String shadetId;

        public ProductMapping(final String type,
                              final String skuGuid,
                              final String productId,
                              final String skuItemGuid,
                              final String shadetId) {
            this.type = ObjectUtils.requireNonNull(type, "type can't be null");
            this.skuGuid = ObjectUtils.requireNonNull(skuGuid, "skuGuid can't be null");
            this.productId = ObjectUtils.requireNonNull(productId, "productId can't be null");
            this.skuItemGuid = ObjectUtils.requireNonNull(skuItemGuid, "skuItemGuid can't be null");
            this.shadetId = ObjectUtils.requireNonNull(shadetId, "shadetId can't be null");
        }

        public String getSkuGuid() {
            return skuGuid;
        }

        public String getProductId() {
            return productId;
        }

        public String getSkuItemGuid() {
            return skuItemGuid;
        }

        public String getShadetId() {
            return shadetId;
        }

        /**
         * appendEscapedSQLString wraps each value in single quotes and doubles any embedded quote,
         * so "it's" becomes 'it''s'. The return value is the whole builder contents, including
         * text written before this tuple.
         */
        String appendValues(final StringBuilder builder) {
            builder.append('(');
            DatabaseUtils.appendEscapedSQLString(builder, type);
            builder.append(',');
            DatabaseUtils.appendEscapedSQLString(builder, skuGuid);
            builder.append(',');
            DatabaseUtils.appendEscapedSQLString(builder, productId);
            builder.append(',');
            DatabaseUtils.appendEscapedSQLString(builder, skuItemGuid);
            builder.append(',');
            DatabaseUtils.appendEscapedSQLString(builder, shadetId);
            builder.append(')');
            return builder.toString();
        }

        /**
         * Produces text like ProductMapping{type=a, skuGuid=b, productId=c, skuItemGuid=d,
         * shadetId=e}.
         */
        @Override
        public String toString() {
            return MoreObjects.toStringHelper(ProductMapping.class)
                    .add("type", type)
                    .add("skuGuid", skuGuid)
                    .add("productId", productId)
                    .add("skuItemGuid", skuItemGuid)
                    .add("shadetId", shadetId)
                    .toString();
        }
    }

}
