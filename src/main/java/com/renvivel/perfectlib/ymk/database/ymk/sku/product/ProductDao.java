/*
 * Maps rows of ProductMaskList to ProductEntity values of product guid, last-modified time and
 * feature type. Both lookups go through one private query that builds entities from the cursor and
 * turns any failure into an empty list after logging it, so a caller can't tell a missing product
 * from a failed read. insert and deleteByGuid resolve the table name through
 * YmkDatabase.queryString and let exceptions pass. The helpers share no state.
 */
package com.renvivel.perfectlib.ymk.database.ymk.sku.product;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvivel.common.io.IoUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.ymk.YmkDatabase;
import com.renvivel.perfectlib.ymk.database.DbUtility;
import com.renvivel.perfectlib.ymk.database.ymk.sku.ProductEntity;
import com.renvivel.perfectlib.ymk.template.DatabaseColumns;
import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data access for ProductMaskList, the products the server lists per feature type. The table keeps
 * one row per product guid: writing a product again replaces its row.
 */
public final class ProductDao {

    private static final String TAG = "ProductDao";

    private ProductDao() {
    }

    /**
     * In stored order; empty when none is stored or the query fails.
     */
    public static List<ProductEntity> queryByFeatureType(SQLiteDatabase db, String featureType) {
        return query(db, "featureType=?", new String[]{featureType}, null);
    }

    public static Optional<ProductEntity> findByProductGuid(SQLiteDatabase db, String productGuid) {
        // The limit "1" reads at most one row, so if several rows share the guid, only the first
        // one the query returns is used.
        final List<ProductEntity> products = query(db, "productGuid=?", new String[]{productGuid}, "1");
        return products.isEmpty() ? Optional.<ProductEntity>absent() : Optional.of(products.get(0));
    }

    public static void insert(SQLiteDatabase db, List<ProductEntity> products) {
        final String table = YmkDatabase.queryString(db, "ProductMaskList");
        for (ProductEntity product : products) {
            // The result of db.insert is not checked, so a row that is rejected leaves no trace
            // here.
            db.insert(table, null, product.toContentValues());
        }
    }

    public static void deleteByGuid(SQLiteDatabase db, String productGuid) {
        db.delete(YmkDatabase.queryString(db, "ProductMaskList"), "productGuid=?", new String[]{productGuid});
    }

    /**
     * limit goes straight to SQLiteDatabase.query, where null means no limit.
     */
    private static List<ProductEntity> query(SQLiteDatabase db, String selection, String[] selectionArgs, String limit) {
        Cursor cursor = null;
        try {
            cursor = db.query("ProductMaskList", DatabaseColumns.Table.PRODUCT_MASK_LIST.getColumns(), selection, selectionArgs,
                    null, null, null, limit);
            if (!DbUtility.isValid(cursor)) {
                return Collections.emptyList();
            }
            final List<ProductEntity> products = new ArrayList<>();
            do {
                // Columns are found by name rather than position, so the order of the column list
                // from DatabaseColumns does not matter; lastModified is read as a long.
                products.add(new ProductEntity(cursor.getString(cursor.getColumnIndex("productGuid")),
                        cursor.getLong(cursor.getColumnIndex("lastModified")),
                        cursor.getString(cursor.getColumnIndex("featureType"))));
            } while (cursor.moveToNext());
            return products;
        } catch (Throwable e) {
            Logger.error(TAG, "query " + selection, e);
            return Collections.emptyList();
        } finally {
            IoUtils.closeQuietly(cursor);
        }
    }
}
