/*
 * Holds one item row as immutable values. The values come either from parsed SKU data through the
 * public constructor, as SaveSkuTask does, or field by field through SkuItemBuilder.
 * toContentValues then maps them to column names for writing. The builder starts every string at
 * "" and every int at 0, so a field that is never set is stored as "" rather than NULL. The
 * builder has no setter for isDeleted or colorNumber, so records it builds always carry 0 and ""
 * for them.
 */
package com.renvivel.perfectlib.ymk.database.ymk.sku;

import android.content.ContentValues;
import android.text.TextUtils;

import com.renvivel.common.utility.CollectionUtils;

public final class SkuItemRecord
{
	private static String tableName = "SkuItem";
	private final String itemGuid;
	private final String skuGuid;
	/**
	 * Holds 1 for hot and 0 otherwise; isHot is true only for exactly 1.
	 */
	private final int hot;
	private final String freeSampleUrl;
	private final String shoppingUrl;
	private final String moreInfoUrl;
	/**
	 * Always 0 on both construction paths, since the public constructor sets 0 and the builder
	 * cannot change its default.
	 */
	private final int isDeleted;
	private final String thumbnailPath;
	private final String indexedThumbnailPath;
	private final String paletteThumbnail;
	private final String itemDescription;
	private final String displayColorList;
	private final String colorNumber; // attr_color_number of the first palette, empty without palettes
	private final String itemName;
	private final String itemLongName;
	/**
	 * These four slider flags are kept as the strings the item content returns, not as booleans.
	 */
	private final String intensitySliderHidden;
	private final String radiusSliderHidden;
	private final String hiddenIntensitySliderHidden;
	private final String shineIntensitySliderHidden;
	private final String customerInfo;

	private SkuItemRecord(SkuItemBuilder builder)
	{
		this.itemGuid = builder.itemGuid;
		this.skuGuid = builder.skuGuid;
		this.hot = builder.hot;
		this.freeSampleUrl = builder.freeSampleUrl;
		this.shoppingUrl = builder.shoppingUrl;
		this.moreInfoUrl = builder.moreInfoUrl;
		this.itemDescription = builder.itemDescription;
		this.customerInfo = builder.customerInfo;
		this.isDeleted = builder.isDeleted;
		this.thumbnailPath = builder.thumbnailPath;
		this.indexedThumbnailPath = builder.indexedThumbnailPath;
		this.paletteThumbnail = builder.paletteThumbnail;
		this.displayColorList = builder.displayColorList;
		this.colorNumber = builder.colorNumber;
		this.itemName = builder.itemName;
		this.itemLongName = builder.itemLongName;
		this.intensitySliderHidden = builder.intensitySliderHidden;
		this.radiusSliderHidden = builder.radiusSliderHidden;
		this.hiddenIntensitySliderHidden = builder.hiddenIntensitySliderHidden;
		this.shineIntensitySliderHidden = builder.shineIntensitySliderHidden;
	}

	/**
	 * Copies an item from parsed SKU data. itemInfo.info and its itemContent are dereferenced
	 * directly, so either one being null throws a NullPointerException.
	 */
	public SkuItemRecord(String skuGuid, SkuData.SkuItemInfo itemInfo)
	{
		this.itemGuid = itemInfo.getItemGuid();
		this.skuGuid = skuGuid;
		this.hot = itemInfo.isHot() ? 1 : 0;
		this.freeSampleUrl = itemInfo.getFreeSampleUrl();
		this.shoppingUrl = itemInfo.getShoppingUrl();
		this.moreInfoUrl = itemInfo.getMoreInfoUrl();
		this.itemDescription = itemInfo.getItemDescription();
		this.customerInfo = itemInfo.getCustomerInfoString();
		this.isDeleted = 0;
		this.thumbnailPath = itemInfo.info.itemContent.getItemThumbnail();
		this.indexedThumbnailPath = itemInfo.info.itemContent.getItemThumbnailIndexed();
		this.paletteThumbnail = itemInfo.info.itemContent.getItemPaletteThumbnail();
		this.displayColorList = itemInfo.info.itemContent.getDisplayColor();
		// For example, palettes [A, B] give A's attr_color_number, and an empty list gives "".
		this.colorNumber = CollectionUtils.isEmpty(itemInfo.info.itemContent.palettes) ? "" : itemInfo.info.itemContent.palettes.get(0).attr_color_number;
		this.itemName = itemInfo.info.itemContent.getItemName();
		this.itemLongName = itemInfo.info.itemContent.getItemLongName();
		this.intensitySliderHidden = itemInfo.info.itemContent.getIntensitySlider();
		this.radiusSliderHidden = itemInfo.info.itemContent.getRadiusSlider();
		this.hiddenIntensitySliderHidden = itemInfo.info.itemContent.getHiddenIntensitySlider();
		this.shineIntensitySliderHidden = itemInfo.info.itemContent.getShineIntensitySlider();
	}

	public String getItemGuid()
	{
		return itemGuid;
	}

	public String getSkuGuid()
	{
		return skuGuid;
	}

	public boolean isHot()
	{
		return hot == 1;
	}

	public String getFreeSampleUrl()
	{
		return freeSampleUrl;
	}

	public String getShoppingUrl()
	{
		return shoppingUrl;
	}

	public String getMoreInfoUrl()
	{
		return moreInfoUrl;
	}

	public String getThumbnailPath()
	{
		return thumbnailPath;
	}

	public String getItemDescription()
	{
		return itemDescription;
	}

	/**
	 * Falls back to itemName when colorNumber is null or "". For example, colorNumber "" with
	 * itemName "Rose" returns "Rose". Builder-made records always fall back, because colorNumber
	 * stays "".
	 */
	public String getColorNumberOrItemName()
	{
		return TextUtils.isEmpty(colorNumber) ? itemName : colorNumber;
	}

	public String getItemName()
	{
		return itemName;
	}

	public String getItemLongName()
	{
		return itemLongName;
	}

	public String getCustomerInfo()
	{
		return customerInfo;
	}

	/**
	 * Several keys differ from the field names. hot goes to isHot, thumbnailPath to
	 * itemThumbnailPath, indexedThumbnailPath to itemThumbnailIndexedPath, paletteThumbnail to
	 * itemPaletteThumbnail, and each slider flag gains an "is" prefix. Every field is put, nulls
	 * included, so a replace writes every column.
	 */
	public ContentValues toContentValues()
	{
		final ContentValues cv = new ContentValues();
		cv.put("itemGuid", itemGuid);
		cv.put("skuGuid", skuGuid);
		cv.put("isHot", hot);
		cv.put("freeSampleUrl", freeSampleUrl);
		cv.put("shoppingUrl", shoppingUrl);
		cv.put("moreInfoUrl", moreInfoUrl);
		cv.put("customerInfo", customerInfo);
		cv.put("isDeleted", isDeleted);
		cv.put("itemThumbnailPath", thumbnailPath);
		cv.put("itemThumbnailIndexedPath", indexedThumbnailPath);
		cv.put("itemPaletteThumbnail", paletteThumbnail);
		cv.put("itemDescription", itemDescription);
		cv.put("displayColorList", displayColorList);
		cv.put("colorNumber", colorNumber);
		cv.put("itemName", itemName);
		cv.put("itemLongName", itemLongName);
		cv.put("isIntensitySliderHidden", intensitySliderHidden);
		cv.put("isRadiusSliderHidden", radiusSliderHidden);
		cv.put("isHiddenIntensitySliderHidden", hiddenIntensitySliderHidden);
		cv.put("isShineIntensitySliderHidden", shineIntensitySliderHidden);
		return cv;
	}

	public static SkuItemBuilder newBuilder()
	{
		return new SkuItemBuilder();
	}

	/**
	 * Gathers values for the private constructor. Each setter returns the builder for chaining,
	 * and each build call makes a new record from the current values.
	 */
	public static final class SkuItemBuilder
	{
		private String itemGuid = "";
		private String skuGuid = "";
		private int hot = 0;
		private String freeSampleUrl = "";
		private String shoppingUrl = "";
		private String moreInfoUrl = "";
		private int isDeleted = 0;
		private String thumbnailPath = "";
		private String indexedThumbnailPath = "";
		private String paletteThumbnail = "";
		private String itemDescription = "";
		private String displayColorList = "";
		private String colorNumber = "";
		private String itemName = "";
		private String itemLongName = "";
		private String intensitySliderHidden = "";
		private String radiusSliderHidden = "";
		private String hiddenIntensitySliderHidden = "";
		private String shineIntensitySliderHidden = "";
		private String customerInfo = "";

		private SkuItemBuilder()
		{
		}

		public SkuItemBuilder setItemGuid(String itemGuid)
		{
			this.itemGuid = itemGuid;
			return this;
		}

		public SkuItemBuilder setSkuGuid(String skuGuid)
		{
			this.skuGuid = skuGuid;
			return this;
		}

		/**
		 * Only exactly 1 is kept as 1; for example, 2 or -1 become 0, matching how isHot reads it
		 * back.
		 */
		public SkuItemBuilder setHot(int hot)
		{
			this.hot = hot == 1 ? 1 : 0;
			return this;
		}

		public SkuItemBuilder setFreeSampleUrl(String freeSampleUrl)
		{
			this.freeSampleUrl = freeSampleUrl;
			return this;
		}

		public SkuItemBuilder setShoppingUrl(String shoppingUrl)
		{
			this.shoppingUrl = shoppingUrl;
			return this;
		}

		public SkuItemBuilder setMoreInfoUrl(String moreInfoUrl)
		{
			this.moreInfoUrl = moreInfoUrl;
			return this;
		}

		public SkuItemBuilder setThumbnailPath(String thumbnailPath)
		{
			this.thumbnailPath = thumbnailPath;
			return this;
		}

		public SkuItemBuilder setIndexedThumbnailPath(String indexedThumbnailPath)
		{
			this.indexedThumbnailPath = indexedThumbnailPath;
			return this;
		}

		public SkuItemBuilder setPaletteThumbnail(String paletteThumbnail)
		{
			this.paletteThumbnail = paletteThumbnail;
			return this;
		}

		public SkuItemBuilder setItemDescription(String itemDescription)
		{
			this.itemDescription = itemDescription;
			return this;
		}

		public SkuItemBuilder setDisplayColorList(String displayColorList)
		{
			this.displayColorList = displayColorList;
			return this;
		}

		public SkuItemBuilder setItemName(String itemName)
		{
			this.itemName = itemName;
			return this;
		}

		public SkuItemBuilder setItemLongName(String itemLongName)
		{
			this.itemLongName = itemLongName;
			return this;
		}

		public SkuItemBuilder setIntensitySliderHidden(String intensitySliderHidden)
		{
			this.intensitySliderHidden = intensitySliderHidden;
			return this;
		}

		public SkuItemBuilder setRadiusSliderHidden(String radiusSliderHidden)
		{
			this.radiusSliderHidden = radiusSliderHidden;
			return this;
		}

		public SkuItemBuilder setHiddenIntensitySliderHidden(String hiddenIntensitySliderHidden)
		{
			this.hiddenIntensitySliderHidden = hiddenIntensitySliderHidden;
			return this;
		}

		public SkuItemBuilder setShineIntensitySliderHidden(String shineIntensitySliderHidden)
		{
			this.shineIntensitySliderHidden = shineIntensitySliderHidden;
			return this;
		}

		public SkuItemBuilder setCustomerInfo(String customerInfo)
		{
			this.customerInfo = customerInfo;
			return this;
		}

		/**
		 * Null values passed to the setters are kept as they are, so only fields that are never
		 * set keep the "" default.
		 */
		public SkuItemRecord build()
		{
			return new SkuItemRecord(this);
		}
	}
}
