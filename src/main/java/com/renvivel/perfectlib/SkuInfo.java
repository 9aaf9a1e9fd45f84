package com.renvivel.perfectlib;

import android.net.Uri;
import android.text.TextUtils;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.perfectlib.ymk.database.ymk.sku.WcldInfo;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuItemRecord;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.DownloadImageHelper;
import com.renvivel.perfectlib.ymk.model.MakeupType;
import com.renvivel.perfectlib.ymk.model.YmkModel;
import com.renvivel.perfectlib.ymk.template.EffectTypes;
import com.renvivel.perfectlib.ymk.template.PanelDataCenter;
import com.renvivel.perfectlib.ymk.template.Template2;
import com.renvivel.perfectlib.ymk.utility.ValueUtils;

import java.util.Collections;
import java.util.List;

/**
 * Represents a <strong>sku item</strong> of the item of a certain product.
 */
@Keep
@KeepPublicClassMembers
public abstract class SkuInfo {

    /**
     * Shared placeholder built by the no-argument constructor: null effect, UNDEFINED model, "N/A"
     * ids, HIDDEN action and VtoDetail.EMPTY.
     */
    public static final SkuInfo NULL = new EmptySkuInfo();

    private final MakeupEffect makeupEffect;

    final MakeupType model;

    /**
     * The guid of the source sku.
     */
    final String sourceGuid;

    /**
     * Current descriptive item guid of this SKU item.
     */
    final String itemGuid;

    /**
     * Mapping to parent product.
     * Current descriptive guid of parent product.
     */
    private final String productGuid;


    /**
     * The mapping id of the source sku.
     */
    private final String mappedId;

    /**
     * The longer name of this item.
     */
    private final String longName;

    /**
     * The description of this item.
     */
    private final String description;

    /**
     * The shopping uri of this item.
     */
    private final String shoppingUri;

    /**
     * The free sample uri of this item.
     */
    private final String freeSampleUri;

    /**
     * The more info uri of this item.
     */
    private final String moreInfoUri;

    /**
     * The action URL of this item.
     */
    private final String actionUrl;

    /**
     * The action URL type of this item.
     */
    private final ActionUrlType actionUrlType;

    private final boolean hot;

    private final String customerInfo;

    final float[] colorValues;

    final WcldInfo skuDetail;

    final VtoDetail vtoDetail;

    /**
     * Only for the placeholder. makeupEffect, colorValues and skuDetail stay null, so
     * getMakeupEffect on NULL returns null.
     */
    SkuInfo() {
        this.makeupEffect = null;
        this.model = MakeupType.UNDEFINED;

        this.sourceGuid = "";
        this.itemGuid = "";

        this.productGuid = "N/A";

        this.mappedId = "N/A";
        this.longName = "";
        this.description = "";
        this.shoppingUri = "";
        this.freeSampleUri = "";
        this.moreInfoUri = "";
        this.actionUrl = "";
        this.actionUrlType = ActionUrlType.HIDDEN;
        this.hot = false;
        this.customerInfo = "";
        this.colorValues = null;
        this.skuDetail = null;
        this.vtoDetail = VtoDetail.EMPTY;
    }

    SkuInfo(ProductInfo parent, String mappedId, SkuItemRecord record) {
        this.makeupEffect = parent.makeupEffect;
        this.model = parent.model;

        // sourceGuid comes from the parent product's sku guid, itemGuid from this record. itemGuid
        // is the key for the color and detail lookups below and for the palette and pattern
        // lookups in subclasses.
        this.sourceGuid = ValueUtils.normalizeString(parent.skuGuid);
        this.itemGuid = ValueUtils.normalizeString(record.getItemGuid());

        // Taken as is from the parent, not normalized like the other guids.
        this.productGuid = parent.guid;

        this.mappedId = ValueUtils.normalizeString(mappedId);
        this.longName = ValueUtils.normalizeString(record.getItemLongName());
        this.description = ValueUtils.normalizeString(record.getItemDescription());
        this.shoppingUri = ValueUtils.normalizeString(record.getShoppingUrl());
        this.freeSampleUri = ValueUtils.normalizeString(record.getFreeSampleUrl());
        this.moreInfoUri = ValueUtils.normalizeString(record.getMoreInfoUrl());

        // moreInfoUri takes priority over shoppingUri, and freeSampleUri never feeds the action
        // URL. For example, with both set, the type is MORE_INFO and the URL comes from
        // moreInfoUri.
        if (!TextUtils.isEmpty(moreInfoUri)) {
            this.actionUrl = unwrapRedirectUrl(moreInfoUri);
            this.actionUrlType = ActionUrlType.MORE_INFO;
        } else if (!TextUtils.isEmpty(shoppingUri)) {
            this.actionUrl = unwrapRedirectUrl(shoppingUri);
            this.actionUrlType = ActionUrlType.SHOPPING;
        } else {
            this.actionUrl = "";
            this.actionUrlType = ActionUrlType.HIDDEN;
        }
        this.hot = record.isHot();
        this.customerInfo = ValueUtils.normalizeString(record.getCustomerInfo());
        // Both lookups return null when the parent's shade-finder maps lack this item guid.
        this.colorValues = parent.skuColors.get(itemGuid);
        this.skuDetail = parent.skuDetails.get(itemGuid);

        // Runs inside the base constructor, so subclass fields such as name, colors and thumbnail
        // are not yet assigned when VtoDetail.create sees this object.
        this.vtoDetail = VtoDetail.create(parent, this);
    }

    // For "ymk" and "amb" links, returns the "RedirectUrl" query parameter if present; otherwise the given string.
    private static String unwrapRedirectUrl(String uriString) {
        Uri uri = Uri.parse(uriString);
        // The scheme must match "ymk" or "amb" exactly. Other schemes are returned untouched even
        // when they carry a RedirectUrl parameter.
        if ("ymk".equals(uri.getScheme()) || "amb".equals(uri.getScheme())) {
            String redirectUrl = uri.getQueryParameter("RedirectUrl");
            // A missing or empty RedirectUrl falls through to the original string. A present one
            // is returned in its decoded form.
            if (!TextUtils.isEmpty(redirectUrl)) {
                return redirectUrl;
            }
        }

        return uriString;
    }

    /**
     * Returns a {@link MakeupEffect} of this sku item.
     *
     * @return A {@link MakeupEffect} of this sku item.
     */
    public MakeupEffect getMakeupEffect() {
        return makeupEffect;
    }

    /**
     * Returns the guid of the product of this item.
     *
     * @return guid of the product of this item.
     */
    public String getProductGuid() {
        return productGuid;
    }

    /**
     * Returns the mapped id of this item.
     *
     * @return An {@code mappedId}.
     */
    public String getGuid() {
        // Returns mappedId, not itemGuid.
        return mappedId;
    }

    /**
     * Returns the name of this item.
     *
     * @return The name of this item.
     */
    public abstract String getName();

    /**
     * Returns the longer name of this item.
     *
     * @return The longer name of this item.
     */
    public String getLongName() {
        return longName;
    }

    /**
     * Returns the description of this item.
     *
     * @return The description of this item.
     */
    public String getDescription() {
        return description;
    }

    /**
     * Returns the shopping uri of this item.
     *
     * @return The shopping uri of this item.
     * @deprecated Use {@link #getActionUrl()} instead.
     */
    @Deprecated
    public String getShoppingURI() {
        return shoppingUri;
    }

    /**
     * Returns the free sample uri of this item.
     *
     * @return The free sample uri of this item.
     * @deprecated Use {@link #getActionUrl()} instead.
     */
    @Deprecated
    public String getFreeSampleURI() {
        return freeSampleUri;
    }

    /**
     * Returns the more info uri of this item.
     *
     * @return The more info uri of this item.
     * @deprecated Use {@link #getActionUrl()} instead.
     */
    @Deprecated
    public String getMoreInfoURI() {
        return moreInfoUri;
    }

    /**
     * Returns the action url of this item.
     * This URL comes from <b>{@code moreInfoUri}</b> or <b>{@code shoppingUri}</b>.
     *
     * @return The action url of this item.
     */
    public String getActionUrl() {
        return actionUrl;
    }

    /**
     * Returns the action url type of this item.
     * This kind of URL which comes from <b>{@code moreInfoUri}</b> or <b>{@code shoppingUri}</b> or <b>HIDDEN</b>.
     *
     * @return The action url type.
     */
    public ActionUrlType getActionUrlType() {
        return actionUrlType;
    }

    /**
     * Returns the thumbnailURI of this item.
     *
     * @return The thumbnailURI of this item.
     */
    public abstract String getThumbnailURI();

    /**
     * Returns hot of this item.
     *
     * @return hot of this item.
     */
    public boolean isHot() {
        return hot;
    }

    /**
     * Returns customerInfo of this item.
     *
     * @return customerInfo of this item.
     */
    public String getCustomerInfo() {
        return customerInfo;
    }

    /**
     * Returns the color number of this item.
     *
     * @return The color number of this item.
     */
    public abstract String getColorNumber();

    /**
     * Returns the colors of this item.
     *
     * @return The color codes of this item.
     */
    public abstract List<Integer> getColors();

    /**
     * Returns the {@link VtoDetail} of this item.
     *
     * @return The {@link VtoDetail} of this item.
     */
    public VtoDetail getVtoDetail() {
        return vtoDetail;
    }

    /**
     * The action url type.
     */
    @Keep
    @KeepPublicClassMembers
    public enum ActionUrlType {
        /**
         * The url represents a shopping action.
         */
        SHOPPING,

        /**
         * The url represents a more info action.
         */
        MORE_INFO,

        /**
         * The url hidden since it has neither shopping action nor more info action.
         */
        HIDDEN
    }

    @Override
    public String toString() {
        // Prints itemGuid as "guid", while getGuid returns mappedId.
        return   "guid:" + itemGuid
                + ", mappedID:" + mappedId;
    }

    static SkuInfo create(ProductInfo parent, String mappedId, SkuItemRecord record) {
        // Template model types get a pattern-based item with no colors; every other model gets a
        // palette-based color item.
        if (EffectTypes.isPatternMajor(parent.model)) {
            return new TemplateSkuInfo(parent, mappedId, record, parent.imageSource);
        } else {
            return new ColorSkuInfo(parent, mappedId, record, parent.imageSource);
        }
    }

    static final class ColorSkuInfo extends SkuInfo {

        private final String name;

        private final String colorNumber;

        private final List<Integer> colors;

        private final String thumbnailUri;

        ColorSkuInfo(ProductInfo parent, String mappedId,
                     SkuItemRecord record,
                     Configuration.ImageSource imageSource) {
            super(parent, mappedId, record);

            // A palette must exist for itemGuid, because getSourceName is called on the result
            // without a check.
            YmkModel.Palette palette = Template2.loadPalette(itemGuid);

            name = ValueUtils.normalizeString(record.getItemName());
            colorNumber = ValueUtils.normalizeString(palette.getSourceName());
            // One color per pattern item of the palette, in the order returned. A null pattern
            // item fails construction through requireNonNull.
            colors = com.google.common.collect.ImmutableList.copyOf(
                    com.google.common.collect.Lists.transform(
                            ValueUtils.unmodifiableCopy(PanelDataCenter.getPatternItems(palette)),
                            colorItem -> ObjectUtils.requireNonNull(colorItem).getArgb()));
            thumbnailUri = DownloadImageHelper.getImageUrlOrPath(imageSource, ValueUtils.normalizeString(record.getThumbnailPath()));
        }

        @Override
        public String getColorNumber() {
            return colorNumber;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public List<Integer> getColors() {
            return colors;
        }

        @Override
        public String getThumbnailURI() {
            return thumbnailUri;
        }
    }

    static final class TemplateSkuInfo extends SkuInfo {

        private final String name;

        private final String thumbnailUri;

        TemplateSkuInfo(ProductInfo parent, String mappedId,
                        SkuItemRecord record,
                        Configuration.ImageSource imageSource) {
            super(parent, mappedId, record);

            YmkModel.Pattern pattern = Template2.loadPattern(itemGuid);

            // A missing pattern leaves name and thumbnail empty instead of failing construction.
            if (pattern != null) {
                name = ValueUtils.normalizeString(pattern.getPreview().getValue());
                // The thumbnail is resolved from the record's thumbnail path.
                thumbnailUri = DownloadImageHelper.getImageUrlOrPath(imageSource, ValueUtils.normalizeString(record.getThumbnailPath()));
            } else {
                name = "";
                thumbnailUri = "";
            }
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public List<Integer> getColors() {
            // Template items have no colors, so a SkuSetItemInfo built on one always gets color 0.
            return Collections.emptyList();
        }

        @Override
        public String getThumbnailURI() {
            return thumbnailUri;
        }

        @Override
        public String getColorNumber() {
            return "";
        }
    }
}
