/*
 * Holds a sku set's effect, its normalized id and name, and its items. loadItems runs on a worker
 * thread and looks up the products for all set items in one batch through the SKU handler. It then
 * matches each item to one of that product's SkuInfo entries by item guid. If any product or item
 * cannot be resolved, the whole result is empty instead of partial.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.common.concurrent.ThreadChecks;
import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.ymk.database.ymk.skuset.SkuSet;
import com.renvivel.perfectlib.ymk.database.ymk.skuset.SkuSetItem;
import com.renvivel.perfectlib.ymk.database.ymk.skuset.SkuSetSupportedPattern;
import com.renvivel.perfectlib.ymk.database.ymk.skuset.SkuSetSupportedPattern.ColorReference;
import com.renvivel.perfectlib.ymk.model.ItemSubType;
import com.renvivel.perfectlib.ymk.template.PanelDataCenter;
import com.renvivel.perfectlib.ymk.template.TemplateConsts;
import com.renvivel.perfectlib.ymk.utility.ValueUtils;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * SkuSetInfo contains information of a set of skus.
 */
@Keep
@KeepPublicClassMembers
public final class SkuSetInfo {

    private final MakeupEffect makeupEffect;

    private final String guid;

    private final String name;

    private final List<SkuSetItemInfo> items;

    SkuSetInfo(SkuSet record, List<SkuSetItemInfo> items) {
        // The effect comes only from the set's type string, with subtype NONE, whatever the items
        // are.
        this.makeupEffect = MakeupEffect.fromModeAndSubType(TemplateConsts.parseModelType(record.getType()), ItemSubType.NONE);
        this.guid = ValueUtils.normalizeString(record.getSkuSetId());
        this.name = ValueUtils.normalizeString(record.getMetadata().name);
        // Stored as given, and getItems returns this same list.
        this.items = items;
    }

    /**
     * Returns the guid of this sku set.
     */
    public String getGuid() {
        return guid;
    }

    /**
     * Returns the name of this sku set.
     */
    public String getName() {
        return name;
    }

    /**
     * Returns all the items of this sku set.
     */
    public List<SkuSetItemInfo> getItems() {
        return items;
    }

    @Override
    public String toString() {
        return com.google.common.base.MoreObjects.toStringHelper("SkuSetInfo")
                .add("guid", guid)
                .add("name", name)
                .toString();
    }

    /**
     * useCache is passed straight to the product lookup. The result keeps the order of the set's
     * item-color pairs.
     */
    static List<SkuSetItemInfo> loadItems(String skuSetId, boolean useCache) {

        // The lookups below read the database, so calling from another thread fails the assertion.
        ThreadChecks.assertWorkerThread();

        List<Pair<SkuSetItem, ColorReference>> itemColorPairs = PanelDataCenter.SkuSetHelper.getSkuSetItemColorPairs(skuSetId);

        // One batched lookup keyed by item id. Lists.transform is a lazy view, so each id is read
        // as the handler iterates over it.
        Map<String, ProductInfo> productInfoMap = ObjectUtils.requireNonNull(PerfectLib.getSkuHandler()).getProductInfoMap(
                com.google.common.collect.Lists.transform(itemColorPairs,
                        pair -> ObjectUtils.requireNonNull(pair).first.getItemId()), useCache);

        com.google.common.collect.ImmutableList.Builder<SkuSetItemInfo> items = com.google.common.collect.ImmutableList.builder();
        for (Pair<SkuSetItem, SkuSetSupportedPattern.ColorReference> itemColorPair : itemColorPairs) {

            SkuSetItem item = itemColorPair.first;
            ColorReference colorRef = itemColorPair.second;

            ProductInfo productInfo = productInfoMap.get(item.getItemId());
            if (productInfo == null) {
                Logger.warn("SkuSetInfo", "sku guid=" + item.getItemId() + " doesn't exist in DB or masked.");
                // Returns at the first missing product and drops any items already added to the
                // builder.
                return Collections.emptyList();
            }

            SkuInfo skuInfo = null;
            // Linear scan of the product's items by item guid; if guids repeat, the first match
            // wins.
            for (SkuInfo i : productInfo.getItems()) {
                if (item.getItemGuid().equals(i.itemGuid)) {
                    skuInfo = i;
                    break;
                }
            }

            if (skuInfo == null) {
                Logger.error("SkuSetInfo", "sku guid=" + productInfo.skuGuid + " without skuItem guid=" + item.getItemGuid());
                // A product found without the wanted item also empties the whole result.
                return Collections.emptyList();
            }

            items.add(new SkuSetItemInfo(productInfo, skuInfo, colorRef));
        }

        return items.build();
    }
}
