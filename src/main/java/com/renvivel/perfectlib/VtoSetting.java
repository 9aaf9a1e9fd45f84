/*
 * Immutable holder of up to five guids: a SKU set, product or SKU id, plus optional palette and
 * pattern guids. Values are set on the Builder, checked in build, and passed through
 * ValueUtils.normalizeString in the private constructor; guidForFeature and fallbackGuidFor choose
 * which guid applies to a feature key by its makeup type. builder(setting) starts from an existing
 * setting so single fields can be changed.
 */
package com.renvivel.perfectlib;

import android.text.TextUtils;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.perfectlib.ymk.model.MakeupType;
import com.renvivel.perfectlib.ymk.template.EffectTypes;
import com.renvivel.perfectlib.ymk.utility.ValueUtils;
import com.renvivel.perfectlib.ymk.template.TemplateUtils;

@Keep
@KeepPublicClassMembers
public final class VtoSetting {

	/**
	 * All five fields hold values after normalizeString, not the raw builder input.
	 */
	final String skuSetGuid;

	final String productGuid;

	final String skuGuid;

	final String paletteGuid;

	final String patternGuid;

	private VtoSetting(Builder builder) {
		skuSetGuid = ValueUtils.normalizeString(builder.skuSetGuid);
		productGuid = ValueUtils.normalizeString(builder.productGuid);
		skuGuid = ValueUtils.normalizeString(builder.skuGuid);
		paletteGuid = ValueUtils.normalizeString(builder.paletteGuid);
		patternGuid = ValueUtils.normalizeString(builder.patternGuid);
	}

	public String getSkuSetGuid() {
		return skuSetGuid;
	}

	public String getProductGuid() {
		return productGuid;
	}

	public String getSkuGuid() {
		return skuGuid;
	}

	public String getPaletteGuid() {
		return paletteGuid;
	}

	public String getPatternGuid() {
		return patternGuid;
	}

	/**
	 * Effect types and types SubItemInfo supports use paletteGuid; every other makeup type uses
	 * patternGuid. The effect check runs first, but both of those branches give the same result.
	 */
	String guidForFeature(String featureKey) {
		final MakeupType makeupType = TemplateUtils.getMakeupType(featureKey);

		if (EffectTypes.isEffectType(makeupType)) {
			return paletteGuid;
		} else if (SubItemInfo.isSupportedMode(makeupType)) {
			return paletteGuid;
		} else {
			return patternGuid;
		}
	}

	/**
	 * Only types SubItemInfo supports that are not effect types get a fallback, the patternGuid;
	 * every other type gets an empty string. Example: a supported non-effect type resolves to
	 * paletteGuid first and patternGuid as fallback.
	 */
	String fallbackGuidFor(String featureKey) {
	    final MakeupType makeupType = TemplateUtils.getMakeupType(featureKey);

      if (EffectTypes.isEffectType(makeupType)) {
	     return "";
	 } else if (SubItemInfo.isSupportedMode(makeupType)) {
	   return patternGuid;
	 } else {
	  return "";
	}
	}

	@Override
	public String toString() {
		return com.google.common.base.MoreObjects.toStringHelper("VtoSetting")
				.add("skuSetGuid", skuSetGuid)
				.add("skuGuid", productGuid)
				.add("skuItemGuid", skuGuid)
				.add("paletteGuid", paletteGuid)
				.add("patternGuid", patternGuid)
				.toString();
	}

	public static Builder builder() {
		return new Builder();
	}

	/**
	 * Starts a builder from an existing setting; the copied values are already normalized.
	 */
	public static Builder builder(VtoSetting setting) {
		return new Builder(setting);
	}

	@Keep
	@KeepPublicClassMembers
	public static final class Builder {

		private String skuSetGuid;

		private String productGuid;

		private String skuGuid;

		private String paletteGuid;

		private String patternGuid;

		public Builder() {
		}

		/**
		 * Copies the fields directly, so build checks them again and the constructor normalizes
		 * them again.
		 */
		public Builder(VtoSetting app) {
			skuSetGuid = app.skuSetGuid;
			productGuid = app.productGuid;
			skuGuid = app.skuGuid;
			paletteGuid = app.paletteGuid;
			patternGuid = app.patternGuid;
		}

		/**
		 * Setters store values as given and return this for chaining; nothing is checked until
		 * build.
		 */
		public final Builder setSkuSetGuid(String skuSetGuid) {
			this.skuSetGuid = skuSetGuid;
			return this;
		}

		public final Builder setProductGuid(String productGuid) {
			this.productGuid = productGuid;
			return this;
		}

		public final Builder setSkuGuid(String skuGuid) {
			this.skuGuid = skuGuid;
			return this;
		}

		public final Builder setPaletteGuid(String paletteGuid) {
			this.paletteGuid = paletteGuid;
			return this;
		}

		public final Builder setPatternGuid(String patternGuid) {
			this.patternGuid = patternGuid;
			return this;
		}

		/**
		 * Checks the raw builder values, before normalization, with TextUtils.isEmpty treating
		 * null and "" alike. Valid: skuSetGuid alone, productGuid alone, skuGuid alone, or
		 * productGuid with skuGuid; skuSetGuid alongside either of the others throws
		 * IllegalStateException. Palette and pattern guids are never checked.
		 */
		public final VtoSetting build() {
			// At least one of skuSetGuid, productGuid and skuGuid shouldn't be empty.
			if (TextUtils.isEmpty(skuSetGuid) && TextUtils.isEmpty(productGuid) && TextUtils.isEmpty(skuGuid))  {
				throw new IllegalStateException("Should setup one of skuSetGuid, productGuid or skuGuid first, all of them are empty!");
			} 
			
			if (!TextUtils.isEmpty(skuSetGuid) && !TextUtils.isEmpty(productGuid)) {
				throw new IllegalStateException("Only can setup one of skuSetGuid and productGuid, both of them are not empty!");
			} 
			
			if (!TextUtils.isEmpty(skuSetGuid) && !TextUtils.isEmpty(skuGuid)) {
				throw new IllegalStateException("Only can setup one of skuSetGuid and skuGuid, both of them are not empty!");
			} 
			
			return new VtoSetting(this);
			
			}
			}
			}
