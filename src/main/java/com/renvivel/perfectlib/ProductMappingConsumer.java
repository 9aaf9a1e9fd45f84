/*
 * Flattens the per-type network replies into ProductMapping rows and writes them to the database,
 * replacing what was there. It runs in enableMapping's doOnSuccess on the io scheduler, after
 * every type has been fetched, so the table is rewritten once per update. Each pair's first is the
 * feature type name stored with its rows; entries or items with empty ids are logged and skipped.
 */
package com.renvivel.perfectlib;

import android.text.TextUtils;
import android.util.Pair;

import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.ymk.database.DbUtility;
import com.renvivel.perfectlib.ymk.database.mcsdk.ProductMappingDatabase;
import com.renvivel.perfectlib.ymk.database.mcsdk.ProductMappingDatabase.ProductMapping;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sdk.ProductMappingResponse.ProductMappingEntry;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sdk.ProductMappingResponse.SkuItemShade;
import io.reactivex.functions.Consumer;

import java.util.LinkedList;
import java.util.List;

final class ProductMappingConsumer implements Consumer<List<Pair<String, List<ProductMappingEntry>>>> {
    private static final ProductMappingConsumer INSTANCE = new ProductMappingConsumer();

    private ProductMappingConsumer() {
    }

    public static Consumer<List<Pair<String, List<ProductMappingEntry>>>> getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(List<Pair<String, List<ProductMappingEntry>>> data) {
        // Collects rows of all types, one per sku item shade: a type with one entry holding three
        // valid items yields three rows.
        final List<ProductMapping> entries = new LinkedList<>();
        Logger.debug(ProductMappingUtility.TAG, "[UPDATE_PRODUCT_MAPPING_CONSUMER] start");
        for (Pair<String, List<ProductMappingEntry>> typedEntries : data) {
            final List<ProductMappingEntry> skuGUIDEntries = typedEntries.second;
            for (ProductMappingEntry skuGUIDEntry : skuGUIDEntries) {
                final String productId = skuGUIDEntry.productId;
                final String skuGUID = skuGUIDEntry.skuGUID;
                // An entry with an empty skuGUID or productId is dropped whole, including all of
                // its items.
                if (TextUtils.isEmpty(skuGUID) || TextUtils.isEmpty(productId)) {
                    Logger.error(ProductMappingUtility.TAG, "[UPDATE_PRODUCT_MAPPING_CONSUMER] skip it, there is empty id, skuGUID="
                            + skuGUID + ", productId=" + productId);
                    continue;
                }
                for (SkuItemShade skuItemShade : skuGUIDEntry.items) {
                    final String skuItemGUID = skuItemShade.skuItemGUID;
                    final String shadetId = skuItemShade.shadetId;
                    // Only this item is skipped; valid sibling items of the same entry are still
                    // kept.
                    if (TextUtils.isEmpty(skuItemGUID) || TextUtils.isEmpty(shadetId)) {
                        Logger.error(ProductMappingUtility.TAG, "[UPDATE_PRODUCT_MAPPING_CONSUMER] skip it, there is empty id, skuItemGUID="
                                + skuItemGUID + ", shadetId=" + shadetId);
                        continue;
                    }
                    // Each row joins the type from the pair with the entry's ids and the item's
                    // ids.
                    entries.add(new ProductMapping(typedEntries.first, skuGUID, productId, skuItemGUID, shadetId));
                }
            }
        }
        // If nothing survived (no types, no entries, or everything skipped) the table is cleared
        // directly, so stale mappings are not left behind.
        if (entries.isEmpty()) {
            Logger.debug(ProductMappingUtility.TAG, "[UPDATE_PRODUCT_MAPPING_CONSUMER] product mapping table is empty");
            ProductMappingDatabase.getInstance().clearAll();
        } else {
            Logger.debug(ProductMappingUtility.TAG, "[UPDATE_PRODUCT_MAPPING_CONSUMER] update DB");
            // The clear and insert in DatabaseInsertRunnable run through the transaction helper on
            // the writable database; if its failed-insert exception escapes, doOnSuccess turns it
            // into an error and FailureConsumer is called.
            DbUtility.runRunnableInTransaction(
                    ProductMappingDatabase.getInstance().getWritableDatabase(),
                    DatabaseInsertRunnable.forEntries(entries));
            Logger.debug(ProductMappingUtility.TAG, "[UPDATE_PRODUCT_MAPPING_CONSUMER] end");
        }
    }
}
