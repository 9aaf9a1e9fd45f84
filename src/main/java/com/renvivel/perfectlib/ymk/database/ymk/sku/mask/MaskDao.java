/*
 * Reads and writes rows of ProductMaskDetail that tie a product guid to SKU guids. findSkuGuids
 * queries the table by its literal name, while insert and deleteByGuid first pass the name through
 * YmkDatabase.queryString. The methods share no state; read failures are logged and become an
 * empty list, while insert and delete let exceptions pass.
 */
package com.renvivel.perfectlib.ymk.database.ymk.sku.mask;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvivel.common.io.IoUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.ymk.YmkDatabase;
import com.renvivel.perfectlib.ymk.database.DbUtility;
import com.renvivel.perfectlib.ymk.database.ymk.sku.MaskEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data access for ProductMaskDetail, the SKUs in each product's mask.
 */
public final class MaskDao {

    private static final String TAG = "MaskDao";

    private MaskDao() {
    }

    /**
     * The SKU guids in the product's mask, in stored order; empty when it has none or the query
     * fails.
     */
    public static List<String> findSkuGuids(SQLiteDatabase db, String productGuid) {
        Cursor cursor = null;
        try {
            cursor = db.query("ProductMaskDetail", new String[]{"skuGuid"}, "productGuid=?", new String[]{productGuid},
                    null, null, null);
            // The do-while reads the current row before moving, so it relies on the cursor
            // standing on a row once isValid accepts it; column 0 is skuGuid, the only one
            // requested.
            if (!DbUtility.isValid(cursor)) {
                return Collections.emptyList();
            }
            final List<String> skuGuids = new ArrayList<>();
            do {
                skuGuids.add(cursor.getString(0));
            } while (cursor.moveToNext());
            return skuGuids;
        } catch (Throwable e) {
            Logger.error(TAG, "findSkuGuids, productGuid: " + productGuid, e);
            return Collections.emptyList();
        } finally {
            // Runs on every path, including the early empty return and the catch.
            IoUtils.closeQuietly(cursor);
        }
    }

    /**
     * One db.insert per entity, with no transaction here and no check of its result; an empty list
     * writes nothing.
     */
    public static void insert(SQLiteDatabase db, List<MaskEntity> masks) {
        final String table = YmkDatabase.queryString(db, "ProductMaskDetail");
        for (MaskEntity mask : masks) {
            db.insert(table, null, mask.toContentValues());
        }
    }

    public static void deleteByGuid(SQLiteDatabase db, String productGuid) {
        db.delete(YmkDatabase.queryString(db, "ProductMaskDetail"), "productGuid=?", new String[]{productGuid});
    }
}
