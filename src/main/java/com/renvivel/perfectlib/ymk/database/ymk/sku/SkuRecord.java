/*
 * Represents a Sku table row as an immutable value. A Builder starts from column defaults and is
 * filled either by setters or by copying a downloaded SkuData; build copies its fields into a new
 * record. toContentValues then writes every field under its column name. EMPTY is one shared
 * record built from the defaults alone.
 */
package com.renvivel.perfectlib.ymk.database.ymk.sku;

import android.content.ContentValues;

import com.renvivel.common.gson.GsonConfig;

/**
 * Immutable row of the Sku table. Records are read through SkuDao and built from downloaded
 * SkuData through {@link Builder#Builder(SkuData)}.
 */
public final class SkuRecord
{
	/**
	 * Stands for "no such SKU". Callers compare against it by identity.
	 */
	public static final SkuRecord EMPTY = newBuilder().build();

	/**
	 * -1 when unset, the same value EMPTY carries.
	 */
	private final long skuId;
	private final String skuGuid;
	private final String name;
	private final String longName;
	/**
	 * Holds 0 or 1 when built from SkuData, though setIsDefault accepts any int.
	 */
	private final int isDefault;
	private final String vendor;
	/**
	 * startDate and endDate are longs with -1 as the unset value.
	 */
	private final long startDate;
	private final long endDate;
	private final String featureType;
	private final String featureSubtype;
	private final long lastModified;
	private final String info;
	private final long customerId;
	/**
	 * Only setIsDeleted changes this from 0.
	 */
	private final int isDeleted;
	private final String extraInfo;
	/**
	 * Kept as text, copied unchanged from SkuData.hidden rather than turned into a flag.
	 */
	private final String hidden;

	/**
	 * Copies all sixteen builder fields, so later setter calls on the Builder do not alter records
	 * already built.
	 */
	private SkuRecord(Builder builder)
	{
		this.skuId = builder.skuId;
		this.skuGuid = builder.skuGuid;
		this.name = builder.name;
		this.longName = builder.longName;
		this.isDefault = builder.isDefault;
		this.vendor = builder.vendor;
		this.startDate = builder.startDate;
		this.endDate = builder.endDate;
		this.featureType = builder.featureType;
		this.featureSubtype = builder.featureSubtype;
		this.lastModified = builder.lastModified;
		this.info = builder.info;
		this.customerId = builder.customerId;
		this.isDeleted = builder.isDeleted;
		this.extraInfo = builder.extraInfo;
		this.hidden = builder.hidden;
	}

	public long getSkuId()
	{
		return skuId;
	}

	public String getSkuGuid()
	{
		return skuGuid;
	}

	public String getName()
	{
		return name;
	}

	public String getLongName()
	{
		return longName;
	}

	public String getVendor()
	{
		return vendor;
	}

	public String getFeatureType()
	{
		return featureType;
	}

	public String getFeatureSubtype()
	{
		return featureSubtype;
	}

	public long getLastModified()
	{
		return lastModified;
	}

	/**
	 * The SKU's info object (room and extra flags) as JSON text.
	 */
	public String getInfo()
	{
		return info;
	}

	/**
	 * The shade finder tables as JSON text; see SkuData.ShadeFinderInfo.
	 */
	public String getExtraInfo()
	{
		return extraInfo;
	}

	/**
	 * Keys are Sku column names. _id is left out so that AUTOINCREMENT assigns it.
	 */
	public ContentValues toContentValues()
	{
		// Every field is put, so a record built with only some setters still writes -1 and "" for
		// the rest instead of leaving those columns out.
		final ContentValues cv = new ContentValues();
		cv.put("skuId", skuId);
		cv.put("skuGuid", skuGuid);
		cv.put("name", name);
		cv.put("longName", longName);
		cv.put("isDefault", isDefault);
		cv.put("vendor", vendor);
		cv.put("startDate", startDate);
		cv.put("endDate", endDate);
		cv.put("featureType", featureType);
		cv.put("featureSubtype", featureSubtype);
		cv.put("lastModified", lastModified);
		cv.put("info", info);
		cv.put("customerId", customerId);
		cv.put("isDeleted", isDeleted);
		cv.put("extraInfo", extraInfo);
		cv.put("hidden", hidden);
		return cv;
	}

	/**
	 * Returns only the guid, so EMPTY prints as "" and two records with the same guid print the
	 * same.
	 */
	@Override
	public String toString()
	{
		return skuGuid;
	}

	/**
	 * The Builder constructor is package-private, so code outside this package starts a builder
	 * here.
	 */
	public static Builder newBuilder()
	{
		return new Builder();
	}

	/**
	 * Unset fields keep the column defaults: -1 for ids and dates, "" for text and 0 for flags.
	 */
	public static final class Builder
	{
		/**
		 * These defaults are also the field values of EMPTY, because EMPTY is built without any
		 * setter.
		 */
		private long skuId = -1;
		private String skuGuid = "";
		private String name = "";
		private String longName = "";
		private int isDefault = 0;
		private String vendor = "";
		private long startDate = -1;
		private long endDate = -1;
		private String featureType = "";
		private String featureSubtype = "";
		private long lastModified = -1;
		private String info = "";
		private long customerId = -1;
		private int isDeleted = 0;
		private String extraInfo = "";
		private String hidden = "";

		Builder()
		{
		}

		/**
		 * Takes the downloaded SKU as a new, undeleted row. info and extraInfo are stored as
		 * JSON text, the type and subtype go to featureType and featureSubtype.
		 */
		Builder(SkuData sku)
		{
			// Copies field by field: skuGUID, skuName and skuLongName map to skuGuid, name and
			// longName.
			this.skuId = sku.skuId;
			this.skuGuid = sku.skuGUID;
			this.name = sku.skuName;
			this.longName = sku.skuLongName;
			// The boolean becomes 1 or 0, the int form that setIsDefault also takes.
			this.isDefault = sku.isDefault ? 1 : 0;
			this.vendor = sku.vendor;
			this.startDate = sku.startDate;
			this.endDate = sku.endDate;
			this.featureType = sku.type;
			this.featureSubtype = sku.subType;
			this.lastModified = sku.lastModified;
			// Serialized once here with GsonConfig.stringGson, so the record holds a JSON string
			// and getInfo returns it without re-encoding.
			this.info = GsonConfig.stringGson.toJson(sku.info);
			this.customerId = sku.customerId;
			this.extraInfo = GsonConfig.stringGson.toJson(sku.extraInfo);
			this.hidden = sku.hidden;
		}

		public Builder setSkuId(long skuId)
		{
			this.skuId = skuId;
			return this;
		}

		public Builder setSkuGuid(String skuGuid)
		{
			this.skuGuid = skuGuid;
			return this;
		}

		public Builder setName(String name)
		{
			this.name = name;
			return this;
		}

		public Builder setLongName(String longName)
		{
			this.longName = longName;
			return this;
		}

		/**
		 * Takes the raw int with no check, while the SkuData path only produces 0 or 1.
		 */
		public Builder setIsDefault(int isDefault)
		{
			this.isDefault = isDefault;
			return this;
		}

		public Builder setVendor(String vendor)
		{
			this.vendor = vendor;
			return this;
		}

		public Builder setStartDate(long startDate)
		{
			this.startDate = startDate;
			return this;
		}

		public Builder setEndDate(long endDate)
		{
			this.endDate = endDate;
			return this;
		}

		public Builder setFeatureType(String featureType)
		{
			this.featureType = featureType;
			return this;
		}

		public Builder setFeatureSubtype(String featureSubtype)
		{
			this.featureSubtype = featureSubtype;
			return this;
		}

		public Builder setLastModified(long lastModified)
		{
			this.lastModified = lastModified;
			return this;
		}

		public Builder setInfo(String info)
		{
			this.info = info;
			return this;
		}

		public Builder setCustomerId(long customerId)
		{
			this.customerId = customerId;
			return this;
		}

		public Builder setIsDeleted(int isDeleted)
		{
			this.isDeleted = isDeleted;
			return this;
		}

		public Builder setExtraInfo(String extraInfo)
		{
			this.extraInfo = extraInfo;
			return this;
		}

		public Builder setHidden(String hidden)
		{
			this.hidden = hidden;
			return this;
		}

		/**
		 * Each call returns a new record, so a record equal in every field to EMPTY is still not
		 * the EMPTY instance and fails an identity comparison with it.
		 */
		public SkuRecord build()
		{
			return new SkuRecord(this);
		}
	}
}
