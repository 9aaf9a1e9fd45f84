/*
 * Converts between beauty-mode strings, SKU feature types and BeautyMode values, and answers SKU
 * questions. It decides whether a mode counts as an accessory, picks one of two strings by that
 * test, finds a SKU's first palette, reads stored SKU values and notes, and matches sub-types.
 * parseBeautyMode chains parseFeatureType and toBeautyMode, and both pick methods build on
 * parseBeautyMode and isAccessoryMode.
 */
package com.torletro.youcammakeup.template;

import com.torletro.youcammakeup.YmkDatabase;
import com.torletro.youcammakeup.database.ymk.sku.SkuMetadata;
import com.torletro.youcammakeup.database.ymk.skunote.SkuNoteDao;
import com.torletro.youcammakeup.database.ymk.skuvalue.SkuValueDao;
import com.renvivel.common.utility.Logger;
import com.pf.ymk.model.BeautyMode;
import com.pf.ymk.model.ItemSubType;
import com.pf.ymk.model.SkuBeautyMode;

import java.util.Arrays;
import java.util.List;

public class SkuTemplateUtils {

    private static boolean initialized;

    /**
     * Scans all feature types and keeps the last one whose toString equals the input, ignoring
     * case. With no match, or with a null input, the result is UNDEFINED.
     */
    public static SkuBeautyMode.FeatureType parseFeatureType(String featureTypeStr) {
        SkuBeautyMode.FeatureType featureType = SkuBeautyMode.FeatureType.UNDEFINED;
        for (SkuBeautyMode.FeatureType feature : SkuBeautyMode.FeatureType.values()) {
            if (feature.toString().equalsIgnoreCase(featureTypeStr)) {
                featureType = feature;
            }
        }
        return featureType;
    }

    /**
     * Keeps the last BeautyMode in declaration order whose feature type equals the given one, so
     * the later mode wins when several share a type. No match gives BeautyMode.UNDEFINED.
     */
    public static BeautyMode toBeautyMode(SkuBeautyMode.FeatureType featureType) {
        BeautyMode res = BeautyMode.UNDEFINED;
        for (BeautyMode beautyMode : BeautyMode.values()) {
            if (beautyMode.getFeatureType() == featureType) {
                res = beautyMode;
            }
        }
        return res;
    }

    public static BeautyMode parseBeautyMode(String beautyModeStr) {
        SkuBeautyMode.FeatureType featureType = parseFeatureType(beautyModeStr);
        return toBeautyMode(featureType);
    }

    /**
     * Example: for a string that parses to WIG, pickIfSupported returns supported and
     * pickIfNotSupported returns notSupported. An unrecognized string yields whatever
     * isAccessoryMode says for the mode that toBeautyMode finds for UNDEFINED.
     */
    public static String pickIfSupported(String beautyMode, String supported, String notSupported) {
        return isAccessoryMode(parseBeautyMode(beautyMode)) ? supported : notSupported;
    }

    public static String pickIfNotSupported(String beautyMode, String supported, String notSupported) {
        return isAccessoryMode(parseBeautyMode(beautyMode)) ? notSupported : supported;
    }

    /**
     * Returns the first matching palette guid. When nothing matches, it reports a
     * NullPointerException through Logger without throwing it and returns null.
     */
    public static String getFirstPaletteGuid(String skuGuid, ItemSubType... itemSubTypes) {
        List<String> paletteList = TemplateUtils.getPaletteGuids(skuGuid, Arrays.asList(itemSubTypes));
        String res = null;
        if (!paletteList.isEmpty()) {
            res = paletteList.get(0);
        }
        else {
            Logger.reportException("SkuTemplateUtils", new NullPointerException("getFirstPaletteGuid: No matched palette, skuGuid = " + skuGuid));
        }
        return res;
    }

    /**
     * Opens a readable database handle on every call and passes the guid straight to the DAO.
     */
    public static String getSkuDatabaseValue(String guid) {
        return SkuValueDao.query(YmkDatabase.openReadable(), guid);
    }

    public static String getSkuDatabaseNote(String guid) {
        return SkuNoteDao.query(YmkDatabase.openReadable(), guid);
    }

    /**
     * beautyMode must be non-null, because a switch on null throws NullPointerException.
     * EYE_CONTACT and WIG count as accessories whatever isAccessory returns for them.
     */
    public static boolean isAccessoryMode(BeautyMode beautyMode) {
        boolean result;
        switch (beautyMode) {
            case EYE_CONTACT:
            case WIG:
                result = true;
                break;
            default:
                result = beautyMode.isAccessory();
                break;
        }
        return result;
    }

    /**
     * Does a case-sensitive exact match of the metadata's sub-type against each name of the given
     * sub-type. A null metadata sub-type never matches.
     */
    public static boolean matchesSubType(SkuMetadata skuMetadata, ItemSubType itemSubType) {
        for (String subType : itemSubType.getSubTypeNames()) {
            if (subType.equals(skuMetadata.getItemSubType())) {
                return true;
            }
        }
        return false;
    }

}
