/*
 * Builds a product's read-only view from a SKU record. Names and vendor are normalized, and two
 * thumbnail paths come from the first slot of the room data in the record's JSON info.
 * Shade-finder JSON in the extra info supplies color and detail maps keyed by item guid. The item
 * list starts empty and is filled later through addItems. SkuInfo constructors read skuColors and
 * skuDetails by their own item guid, so this object must be fully built before its items are
 * created.
 */
package com.renvivel.perfectlib;

import android.text.TextUtils;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.common.gson.GsonConfig;
import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuData;
import com.renvivel.perfectlib.ymk.database.ymk.sku.WcldInfo;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuRecord;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.DownloadImageHelper;
import com.renvivel.perfectlib.ymk.model.ItemSubType;
import com.renvivel.perfectlib.ymk.model.MakeupType;
import com.renvivel.perfectlib.ymk.template.Template;
import com.renvivel.perfectlib.ymk.utility.ValueUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Represents a <strong>product</strong> of a certain type of {@link MakeupEffect}.
 */
@Keep
@KeepPublicClassMembers
public final class ProductInfo {

    private final String name;

    private final String longName;

    private final String vendor;

    private final String fallbackThumbnailUrl;

    private final String primaryThumbnailUrl;

    /**
     * Synchronized so addItems can run alongside readers; the unmodifiable view that getItems
     * returns still shows items added later.
     */
    private final List<SkuInfo> skuItems = Collections.synchronizedList(new LinkedList<SkuInfo>());

    /**
     * The mapped id of this product.
     */
    final String guid;

    /**
     * The guid of the source sku record.
     */
    final String skuGuid;

    /**
     * The type of product.
     */
    final MakeupEffect makeupEffect;

    /**
     * The model type of product.
     */
    final MakeupType model;

    /**
     * Both maps are keyed by item guid and are empty, never null, when the record has no
     * shade-finder info.
     */
    final Map<String, float[]> skuColors;
    final Map<String, WcldInfo> skuDetails;

    final Configuration.ImageSource imageSource;

    ProductInfo(MakeupEffect makeupEffect, String m20Guid, SkuRecord record,
                Configuration.ImageSource imageSource) {
        // The model type always follows the effect, so the two cannot disagree.
        this.makeupEffect = makeupEffect;
        this.model = makeupEffect.makeupType;
        this.guid = m20Guid;
        this.imageSource = imageSource;

        skuGuid = ValueUtils.normalizeString(record.getSkuGuid());

        name = ValueUtils.normalizeString(record.getName());
        longName = ValueUtils.normalizeString(record.getLongName());
        vendor = ValueUtils.normalizeString(record.getVendor());

        // Gson yields null for a null info string, which makes the slot lookup below throw and
        // fall back.
        SkuData.SkuInfo2 skuInfo2 = GsonConfig.defaultGson.fromJson(record.getInfo(), SkuData.SkuInfo2.class);

        Template.SkuSlot skuSlot;
        try {
            // Only the first slot of the first room sku is used. Any null or empty level throws
            // and is caught, and an empty slot is used instead so that thumbnail resolution still
            // has an object to read from.
            skuSlot = skuInfo2.room.skus.get(0).sku.get(0);
        } catch (Throwable e) {
            Logger.error("ProductInfo", "this SKU without room info, id=" + record.getSkuGuid());
            skuSlot = Template.SkuSlot.EMPTY;
        }

        fallbackThumbnailUrl = DownloadImageHelper.getImageUrlOrPath(imageSource, ValueUtils.normalizeString(skuSlot.getMenuPopupPath(record)));
        primaryThumbnailUrl = DownloadImageHelper.getImageUrlOrPath(imageSource, ValueUtils.normalizeString(skuSlot.getDisplayPath(record)));

        // A null result leaves empty maps, so later get calls made by SkuInfo return null instead
        // of failing.
        SkuData.ShadeFinderInfo sfInfo = GsonConfig.defaultGson.fromJson(record.getExtraInfo(), SkuData.ShadeFinderInfo.class);
        if (sfInfo == null) {
            this.skuDetails = Collections.emptyMap();
            this.skuColors = Collections.emptyMap();
        } else {
            this.skuDetails = sfInfo.getWcldMapping();
            this.skuColors = sfInfo.getLabMapping();
        }
    }

    ProductInfo(MakeupType modelType, String m20Guid, SkuRecord record, Configuration.ImageSource imageSource) {
        // Derives the effect from the model type together with the record's feature subtype, then
        // runs the main constructor.
        this(
                MakeupEffect.fromModeAndSubType(modelType, ItemSubType.of(modelType, record.getFeatureSubtype())),
                m20Guid,
                record,
                imageSource);
    }

    void addItems(List<SkuInfo> items) {
        // Appends in order, and the plain list keeps duplicates.
        skuItems.addAll(items);
    }

    public MakeupEffect getMakeupEffect() {
        return makeupEffect;
    }

    /**
     * Returns the mapped id of this product.
     *
     * @return An {@code mappedId}.
     */
    public String getGuid() {
        return guid;
    }

    public String getName() {
        return name;
    }

    public String getLongName() {
        return longName;
    }

    public String getVendor() {
        return vendor;
    }

    /**
     * Returns a <strong>unmodifiable list</strong> of all items of this product.
     *
     * @return An unmodifiable list.
     */
    public List<SkuInfo> getItems() {
       return Collections.unmodifiableList(skuItems);
    }

    /**
     * Returns the thumbnail url of this product.
     */
    public String getThumbnailUrl() {
        // Prefers the display-path thumbnail. If it is null or empty (for example ""), the
        // menu-popup thumbnail is returned instead.
        if (!TextUtils.isEmpty(primaryThumbnailUrl)) {
            return primaryThumbnailUrl;
        }
        return fallbackThumbnailUrl;
    }

    @Override
    public String toString() {
        // Here guid shows the source sku guid and mappedID shows the value that getGuid returns.
        return   "guid:" + skuGuid
                + ", mappedID:" + guid
                + ", items:" + skuItems;
    }
}
