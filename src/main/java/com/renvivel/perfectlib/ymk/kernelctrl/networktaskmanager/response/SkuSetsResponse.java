/*
 * Models a JSON reply carrying full SKU set records. Each result entry is an envelope with a guid,
 * type, expiry and timestamp, wrapping a payload. The payload holds the set's metadata, its SKU
 * and item guid pairs, and the patterns it supports with their color references and ombre values.
 * Gson fills every level through the no-argument constructors, whose values remain for keys the
 * JSON omits. Lists are exposed only as read-only views, and getPayloads flattens the envelopes
 * into their payloads in result order.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.response;

import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.perfectlib.ymk.database.ymk.skuset.SkuSetSupportedPattern;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.JsonHelper;
import com.renvivel.perfectlib.ymk.template.TemplateConsts;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Gsonlizable
public final class SkuSetsResponse extends JsonHelper {

    private final List<SkuSetEnvelope> result = Collections.emptyList();

    @Gsonlizable
    public static final class SkuSetEnvelope {

        public final String guid;

        public final String type;

        /**
         * Stays null when the envelope JSON has no payload object, and getPayloads passes such
         * nulls through.
         */
        public final SkuSetPayload payload;

        /**
         * Kept as the raw string from the JSON; nothing in this class parses it.
         */
        public final String expiredDate;

        public final long lastModified;

        public SkuSetEnvelope() {
            guid = "";
            type = "";
            payload = null;
            expiredDate = "";
            lastModified = 0L;
        }
    }

    @Gsonlizable
    public static final class SkuSetPayload {
        @SerializedName("skuset_id")
        public final String skuSetId;

        public final String type;

        public final String name;

        public final String thumbnail;

        @SerializedName("shopping_url")
        public final String shoppingUrl;

        public final String vendor;

        @SerializedName("customer_id")
        public final String customerId;

        @SerializedName("makeup_version")
        public final String makeupVersion;

        public final long lastModified;

        /**
         * Private so callers reach it only through getItems, which wraps it read-only.
         */
        private final List<SkuItemRef> items;

        @SerializedName("supported_patterns")
        private final List<SupportedPattern> supportedPatterns;

        SkuSetPayload() {
            skuSetId = "";
            type = "";
            name = "";
            thumbnail = "";
            shoppingUrl = "";
            vendor = "";
            customerId = "";
            makeupVersion = "";
            lastModified = 0L;
            items = Collections.emptyList();
            supportedPatterns = Collections.emptyList();
        }

        /**
         * Hands the makeupVersion string to TemplateConsts.parseFloat to get the numeric version.
         */
        public float getMakeupVersionNumber() {
            return TemplateConsts.parseFloat(makeupVersion);
        }

        public List<SkuItemRef> getItems() {
            return Collections.unmodifiableList(items);
        }

        public List<SupportedPattern> getSupportedPatterns() {
            return Collections.unmodifiableList(supportedPatterns);
        }
    }

    @Gsonlizable
    public static final class SkuItemRef {

        @SerializedName("sku_guid")
        public final String skuGuid;

        @SerializedName("item_guid")
        public final String itemGuid;

        SkuItemRef() {
            skuGuid = "";
            itemGuid = "";
        }
    }

    @Gsonlizable
    public static final class SupportedPattern {

        @SerializedName("pattern_guid")
        public final String patternGuid;

        public final String thumbnail;

        /**
         * Reuses SkuSetSupportedPattern.ColorReference as the element type, so parsed entries
         * already have the database layer's type.
         */
        @SerializedName("color_references")
        private final List<SkuSetSupportedPattern.ColorReference> colorReferences;

        /**
         * The ombre range and line offset stay as strings exactly as sent.
         */
        @SerializedName("ombre_range")
        public final String ombreRange;

        @SerializedName("ombre_line_offset")
        public final String ombreLineOffset;

        SupportedPattern() {
            patternGuid = "";
            thumbnail = "";
            colorReferences = Collections.emptyList();
            ombreRange = "";
            ombreLineOffset = "";
        }

        public List<SkuSetSupportedPattern.ColorReference> getColorReferences() {
            return Collections.unmodifiableList(colorReferences);
        }
    }

    public List<SkuSetEnvelope> getResult() {
        return Collections.unmodifiableList(result);
    }

    /**
     * Builds a new mutable list with one payload per envelope, in result order. For two envelopes
     * where the second lacks a payload, the list is [payload, null]. Unlike getResult, this is a
     * fresh list that callers may change without touching the response.
     */
    public List<SkuSetPayload> getPayloads() {
        final List<SkuSetPayload> ret = new ArrayList<SkuSetPayload>();
        for (final SkuSetEnvelope e : result) {
            ret.add(e.payload);
        }
        return ret;
    }
}
