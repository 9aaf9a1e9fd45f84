/*
 * Holds one SKU as parsed from JSON by Gson, with nested item, content and shade-finder data.
 * Private no-argument constructors give each level defaults, so most missing JSON fields become
 * empty strings, empty lists, -1 or shared default objects. Item content is a set of lists of
 * template entries; its typed getters search those lists by attr_name with the predicate classes
 * and fall back to an empty string when nothing matches or a lookup throws. toBuilder hands the
 * whole object to SkuRecord.Builder, and statusCode maps to SkuStatus through fromCode.
 */
package com.renvivel.perfectlib.ymk.database.ymk.sku;

import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.common.gson.GsonConfig;
import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.ymk.template.Template;
import com.renvivel.perfectlib.ymk.template.idc.LookTemplateItem;
import com.renvivel.perfectlib.ymk.template.idc.MakeupTemplate;
import com.renvivel.perfectlib.ymk.template.idc.PaletteTemplate;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;
import java.util.Map;

@Gsonlizable
public final class SkuData
{
    public final long skuId;
    public final String type;
    public final String subType;
    public final String skuName;
    public final String skuLongName;
    public final String skuGUID;
    public final String vendor;
    public final long startDate;
    public final long endDate;
    public final long lastModified;
    public final List<SkuItemInfo> items;
    public final List<Object> subItems;
    public final int statusCode;
    public final long customerId;
    public final String sourceCustomerId;
    public final String sourceVendor;
    public final String productId;
    public final boolean hide;
    public final SkuInfo2 info;

    /**
     * Stays null when the JSON has no extraInfo, unlike info, so callers must check it before use.
     */
    public final ShadeFinderInfo extraInfo;

    /**
     * Mapped to the JSON key default, which is a Java keyword and cannot be a field name.
     */
    @SerializedName("default")
    public final boolean isDefault;
    public final String content_zip;
    public final String sku_images_room_zip;
    public final String sku_images_dfp_zip;
    public final String content_zip_md5;
    public final String sku_images_room_zip_md5;
    public final String sku_images_dfp_zip_md5;
    public final String hidden;

    /**
     * Default values, used for fields missing from the JSON.
     */
    private SkuData()
    {
        // -1 marks numeric fields the JSON did not supply; a statusCode of -1 later maps to
        // SkuStatus.UNKNOWN.
        this.skuId = -1;
        this.type = "";
        this.subType = "";
        this.skuName = "";
        this.skuLongName = "";
        this.skuGUID = "";
        this.vendor = "";
        this.startDate = -1;
        this.endDate = -1;
        this.lastModified = -1;
        this.items = Collections.emptyList();
        this.subItems = Collections.emptyList();
        this.statusCode = -1;
        this.customerId = -1;
        this.sourceCustomerId = "";
        this.sourceVendor = "";
        this.productId = "";
        this.hide = false;
        // info and items default to shared instances, so nested reads such as info.room work
        // without null checks when the JSON omits them.
        this.info = SkuInfo2.INSTANCE;
        this.extraInfo = null;
        this.isDefault = false;
        this.content_zip = "";
        this.sku_images_room_zip = "";
        this.sku_images_dfp_zip = "";
        this.content_zip_md5 = "";
        this.sku_images_room_zip_md5 = "";
        this.sku_images_dfp_zip_md5 = "";
        this.hidden = "";
    }

    /**
     * transient keeps Gson from reading or writing this flag, so it stays out of toJson output and
     * starts false after fromJson.
     */
    private transient boolean loaded;

    public SkuData.SkuStatus getStatus()
    {
        // Codes with no matching constant fall back to UNKNOWN, e.g. the default -1 or a code of
        // 7.
        return SkuData.SkuStatus.fromCode(this.statusCode);
    }

    public long getSkuId()
    {
        return this.skuId;
    }

    public String getSkuGuid()
    {
        return this.skuGUID;
    }

    public String getType()
    {
        return this.type;
    }

    public long getLastModified()
    {
        return this.lastModified;
    }

    public List<SkuItemInfo> getItems()
    {
        return this.items;
    }

    public String getSkuImagesRoomZip()
    {
        return this.sku_images_room_zip;
    }

    public String getSkuImagesDfpZip()
    {
        return this.sku_images_dfp_zip;
    }

    public String getContentZip()
    {
        return this.content_zip;
    }

    public String getSkuImagesRoomZipMd5()
    {
        return this.sku_images_room_zip_md5;
    }

    public String getContentZipMd5()
    {
        return this.content_zip_md5;
    }

    public String getSkuImagesDfpZipMd5()
    {
        return this.sku_images_dfp_zip_md5;
    }

    public boolean isLoaded()
    {
        return this.loaded;
    }

    @Override
    public String toString()
    {
        // Only the GUID, so a SkuData shows up in logs by its identifier rather than all of its
        // fields.
        return this.skuGUID;
    }

    public String toJson()
    {
        // Writing uses GsonConfig.stringGson while fromJson uses defaultGson, so the two
        // directions run with separate Gson instances.
        return GsonConfig.stringGson.toJson(this);
    }

    public static SkuData fromJson(String json)
    {
        return GsonConfig.defaultGson.fromJson(json, SkuData.class);
    }

    public SkuRecord.Builder toBuilder()
    {
        return new SkuRecord.Builder(this);
    }

    /**
     * One entry of the SKU's items array; its info holds the template content from which names,
     * thumbnails, display colors and slider flags are read.
     */
    @Gsonlizable
    public static class SkuItemInfo
    {
        public final String itemGUID;
        public final String freeSampleURL;
        public final String shoppingURL;
        public final String moreInfoURL;
        public final boolean hot;
        public final String shadeId;
        public final ItemContentHolder info;
        public final String itemThumbnailURL;
        public final String itemDescription;
        /**
         * Kept as a raw JSON object; getCustomerInfoString turns it back into text, giving an
         * empty string when it is absent.
         */
        public final com.google.gson.JsonObject customerInfo;

        public SkuItemInfo()
        {
            this.itemGUID = "";
            this.freeSampleURL = "";
            this.shoppingURL = "";
            this.moreInfoURL = "";
            this.hot = false;
            this.shadeId = "";
            this.info = ItemContentHolder.INSTANCE;
            this.itemThumbnailURL = "";
            this.itemDescription = "";
            this.customerInfo = null;
        }

        public String getItemGuid()
        {
            return itemGUID;
        }

        public String getShoppingUrl()
        {
            return shoppingURL;
        }

        public String getItemDescription()
        {
            return itemDescription;
        }

        public String getFreeSampleUrl()
        {
            return freeSampleURL;
        }

        public String getMoreInfoUrl()
        {
            return moreInfoURL;
        }

        public boolean isHot()
        {
            return hot;
        }

        public String getCustomerInfoString()
        {
            return customerInfo == null ? "" : customerInfo.toString();
        }

        @Gsonlizable
        public static final class ItemContentHolder
        {
            /**
             * The shared default lets info.itemContent be read even when an item has no info in
             * the JSON.
             */
            public static final ItemContentHolder INSTANCE = new ItemContentHolder();
            public final ItemContentFields itemContent;

            private ItemContentHolder()
            {
                itemContent = ItemContentFields.INSTANCE;
            }

            @Gsonlizable
            public static final class ItemContentFields
            {
                /**
                 * Shared default with every list empty, so each lookup on it falls through to an
                 * empty string.
                 */
                static final ItemContentFields INSTANCE = new ItemContentFields();

                public final List<Object> button;
                public final List<Template.SkuImage> image;
                public final List<Template.TemplateGroup> text;
                public final List<Template.DisplayColor> display_color;
                public final List<Template.TemplateItem> input;
                /**
                 * palette, color and pattern are the JSON keys; the fields take plural names.
                 */
                @SerializedName("palette")
                public final List<PaletteTemplate> palettes;
                @SerializedName("color")
                public final List<LookTemplateItem> colors;
                @SerializedName("pattern")
                public final List<MakeupTemplate> patterns;

                private ItemContentFields()
                {
                    this.button = Collections.emptyList();
                    this.image = Collections.emptyList();
                    this.text = Collections.emptyList();
                    this.display_color = Collections.emptyList();
                    this.input = Collections.emptyList();
                    this.palettes = Collections.emptyList();
                    this.colors = Collections.emptyList();
                    this.patterns = Collections.emptyList();
                }

                public String getItemThumbnail()
                {
                    return findImagePath("item_thumbnail");
                }

                public String getItemThumbnailIndexed()
                {
                    return findImagePath("item_thumbnail_indexed");
                }

                public String getItemPaletteThumbnail()
                {
                    return findImagePath("item_palette_thumbnail");
                }

                public String getItemName()
                {
                    return findTextValue("item_name");
                }

                public String getItemLongName()
                {
                    return findTextValue("item_long_name");
                }

                /**
                 * Takes the first display_color entry without matching any name; an empty list
                 * gives an empty string.
                 */
                public String getDisplayColor()
                {
                    try
                    {
                        Optional<Template.DisplayColor> opt = FluentIterable.from(display_color).first();
                        if (opt.isPresent())
                        {
                            Template.DisplayColor displayColor = opt.get();
                            return displayColor.attr_color_list;
                        }
                    }
                    catch (Throwable error)
                    {
                        // Errors, such as a list left null by an explicit JSON null, are logged
                        // rather than thrown, and the method returns an empty string.
                        Logger.warn("SkuMetadata", "[getDisplayColor]", error);
                    }

                    return "";
                }

                public String getIntensitySlider()
                {
                    return findInputHidden("item_intensity_slider");
                }

                public String getRadiusSlider()
                {
                    return findInputHidden("item_radius_slider");
                }

                public String getHiddenIntensitySlider()
                {
                    return findInputHidden("item_hidden_intensity_slider");
                }

                public String getShineIntensitySlider()
                {
                    return findInputHidden("item_shine_intensity_slider");
                }

                /**
                 * Returns attr_path of the first image whose attr_name equals name, e.g.
                 * item_thumbnail. No match or an error gives an empty string, but a match whose
                 * path is null returns null.
                 */
                private String findImagePath(String name)
                {
                    try
                    {
                        Optional<Template.SkuImage> opt = FluentIterable.from(image)
                                .filter(ImageNamePredicate.create(name))
                                .first();

                        if (opt.isPresent())
                        {
                            Template.SkuImage image = opt.get();
                            return image.attr_path;
                        }
                    }
                    catch (Throwable error)
                    {
                        Logger.warn("SkuMetadata", "[getImagePath]", error);
                    }

                    return "";
                }

                /**
                 * Same search over the text groups, returning attr_value of the first group with
                 * that name, as used for item_name and item_long_name.
                 */
                private String findTextValue(String name)
                {
                    try
                    {
                        Optional<Template.TemplateGroup> opt = FluentIterable.from(text)
                                .filter(TextNamePredicate.create(name))
                                .first();

                        if (opt.isPresent())
                        {
                            Template.TemplateGroup templateGroup = opt.get();
                            return templateGroup.attr_value;
                        }
                    }
                    catch (Throwable error)
                    {
                        Logger.warn("SkuMetadata", "[getTextValue]", error);
                    }

                    return "";
                }

                /**
                 * Same search over the input items, returning the raw attr_hidden string that each
                 * slider getter passes on.
                 */
                private String findInputHidden(String name)
                {
                    try
                    {
                        Optional<Template.TemplateItem> opt = FluentIterable.from(input)
                                .filter(InputNamePredicate.create(name))
                                .first();

                        if (opt.isPresent())
                        {
                            Template.TemplateItem templateItem = opt.get();
                            return templateItem.attr_hidden;
                        }
                    }
                    catch (Throwable error)
                    {
                        Logger.warn("SkuMetadata", "[getInputHidden]", error);
                    }

                    return "";
                }
            }
        }
    }

    /**
     * Room plus extra flags. When the JSON omits them, the INSTANCE default gives
     * Template.SkuCatalog.EMPTY with editMode true and liveMode false.
     */
    @Gsonlizable
    public static final class SkuInfo2
    {
        static final SkuInfo2 INSTANCE = new SkuInfo2();

        public final Template.SkuCatalog room;
        public final ExtraSkuInfo extraskuinfo;

        private SkuInfo2()
        {
            this.room = Template.SkuCatalog.EMPTY;
            this.extraskuinfo = ExtraSkuInfo.INSTANCE;
        }

        @Gsonlizable
        private static final class ExtraSkuInfo
        {
            static final ExtraSkuInfo INSTANCE = new ExtraSkuInfo();

            public final boolean editMode;
            public final boolean liveMode;

            private ExtraSkuInfo()
            {
                this.editMode = true;
                this.liveMode = false;
            }
        }
    }

    /**
     * Shade-finder tables keyed by item GUID; all three default to empty maps when the JSON omits
     * them.
     */
    @Gsonlizable
    public static final class ShadeFinderInfo
    {
        private final Map<String, String> shadeFinderV4ItemGuidToneMapping;
        private final Map<String, WcldInfo> shadeFinderV4ItemGuidWcldMapping;
        private final Map<String, float[]> shadeFinderV4ItemGuidLabMapping;

        private ShadeFinderInfo()
        {
            this.shadeFinderV4ItemGuidToneMapping = Collections.emptyMap();
            this.shadeFinderV4ItemGuidWcldMapping = Collections.emptyMap();
            this.shadeFinderV4ItemGuidLabMapping = Collections.emptyMap();
        }

        public Map<String, WcldInfo> getWcldMapping()
        {
            // The WCLD map is wrapped read-only by CollectionUtils.unmodifiableMap, while
            // getLabMapping returns its map and float arrays as stored.
            return CollectionUtils.unmodifiableMap(shadeFinderV4ItemGuidWcldMapping);
        }

        public Map<String, float[]> getLabMapping()
        {
            return shadeFinderV4ItemGuidLabMapping;
        }
    }

    /**
     * Codes match the statusCode field; fromCode scans the four constants in order.
     */
    public enum SkuStatus
    {
        UNKNOWN(-1),
        OK(0),
        NOT_FOUND(1),
        NOT_SUPPORT(2);

        private final int code;

        SkuStatus(int code)
        {
            this.code = code;
        }

        public static SkuStatus fromCode(int code)
        {
            for (SkuStatus d : SkuStatus.values())
            {
                if (d.code == code)
                {
                    return d;
                }
            }

            return UNKNOWN;
        }
    }
}
