/*
 * Reads and writes the current language locale and country code kept in LocaleSettings and adds
 * them to request parameters. It also compares them with two saved snapshots, one for looks and
 * one for SKUs. restoreLocaleAndCountry and saveLocaleAndCountryForSku copy the current pair into
 * those snapshots, and the two change checks compare against them later. Both checks throw if the
 * current pair is empty.
 */
package com.renvivel.perfectlib.ymk.utility;

import android.text.TextUtils;

import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.common.utility.RequestParams;
import com.renvivel.perfectlib.exceptions.CountryCodeNotSetException;
import com.renvivel.perfectlib.exceptions.LocaleCodeNotSetException;
import com.renvivel.perfectlib.ymk.kernelctrl.preference.LocaleSettings;

public final class SettingHelper {

    /**
     * Throws rather than add an empty value, so the request never carries an empty locale under
     * key; TextUtils.isEmpty treats null as empty too.
     */
    public static void putLocale(RequestParams parameter, String key) {
        final String locale = getLocale();
        if (TextUtils.isEmpty(locale)) {
            throw new LocaleCodeNotSetException();
        }
        parameter.put(key, locale);
    }

    public static String getLocale() {
        return LocaleSettings.getLanguageLocaleCode();
    }

    public static void setLocale(String locale) {
        LocaleSettings.setLanguageLocaleCode(locale);
    }

    /**
     * Same rule as putLocale for the country code, throwing CountryCodeNotSetException.
     */
    public static void putCountry(RequestParams parameter, String key) {
        final String country = getCountry();
        if (TextUtils.isEmpty(country)) {
            throw new CountryCodeNotSetException();
        }
        parameter.put(key, country);
    }

    public static String getCountry() {
        return LocaleSettings.getCountryCode();
    }

    public static void setCountry(String country) {
        LocaleSettings.setCountryCode(country);
    }

    /**
     * Throws if the current locale or country is empty. Returns false when no look snapshot is
     * saved yet, so a first run counts as unchanged.
     */
    public static boolean isLocaleOrCountryChanged() {
        ensureLocaleAndCountryNotEmpty();

        if (isPreferenceMissing()) {
            return false;
        }

        // For example, current locale A with country X against a saved A and Y returns true, since
        // only the country differs.
        return !ObjectUtils.equalsNullSafe(getLocale(), LocaleSettings.getLanguageLocaleCodeForLook()) ||
                !ObjectUtils.equalsNullSafe(getCountry(), LocaleSettings.getCountryCodeForLook());
    }

    /**
     * Makes the current pair the look snapshot, so isLocaleOrCountryChanged returns false until
     * either value changes again; no emptiness check is done here.
     */
    public static void restoreLocaleAndCountry() {
        final String languageLocale = getLocale();
        final String countryCode = getCountry();

        LocaleSettings.setLanguageLocaleCodeForLook(languageLocale);
        LocaleSettings.setCountryCodeForLook(countryCode);
    }

    /**
     * Works like isLocaleOrCountryChanged but against the SKU snapshot written by
     * saveLocaleAndCountryForSku.
     */
    public static boolean isSkuLanguageChanged() {
        Logger.debug("SettingHelper", "[isSkuLanguageChanged] start");
        ensureLocaleAndCountryNotEmpty();

        Logger.debug("SettingHelper", "[isSkuLanguageChanged] checking isSkuLanguageEmpty");
        // An unset or half-set SKU snapshot counts as unchanged, so the first check after install
        // returns false.
        if (isSkuLanguageEmpty()) {
            Logger.debug("SettingHelper", "[isSkuLanguageChanged] empty setting");
            return false;
        }

        final String locale = getLocale();
        final String country = getCountry();
        Logger.debug("SettingHelper", "[isSkuLanguageChanged] locale=" + locale + ", country=" + country);

        final String localeForSku = LocaleSettings.getLanguageLocaleCodeForSku();
        final String countryForSku = LocaleSettings.getCountryCodeForSku();
        Logger.debug("SettingHelper", "[isSkuLanguageChanged] localeForSku=" + localeForSku + ", countryForSku=" + countryForSku);

        final boolean result = !ObjectUtils.equalsNullSafe(locale, localeForSku) ||
                !ObjectUtils.equalsNullSafe(country, countryForSku);
        Logger.debug("SettingHelper", "[isSkuLanguageChanged] end. result=" + result);
        return result;
    }

    /**
     * True if either half of the look snapshot is null or empty, so a half-saved snapshot counts
     * as missing.
     */
    private static boolean isPreferenceMissing() {
        return TextUtils.isEmpty(LocaleSettings.getLanguageLocaleCodeForLook()) || TextUtils.isEmpty(LocaleSettings.getCountryCodeForLook());
    }

    private static boolean isSkuLanguageEmpty() {
        String localeForSku = LocaleSettings.getLanguageLocaleCodeForSku();
        String countryForSku = LocaleSettings.getCountryCodeForSku();
        Logger.debug("SettingHelper", "[isSkuLanguageEmpty] locale=" + localeForSku + ", country=" + countryForSku);
        return TextUtils.isEmpty(localeForSku) || TextUtils.isEmpty(countryForSku);
    }

    /**
     * Stores the current values without checking them; an empty value here makes
     * isSkuLanguageEmpty report the snapshot as missing later.
     */
    public static void saveLocaleAndCountryForSku() {
        String locale = getLocale();
        String country = getCountry();
        LocaleSettings.setLanguageLocaleCodeForSku(locale);
        LocaleSettings.setCountryCodeForSku(country);
    }

    /**
     * Checks the locale before the country, so when both are empty the locale exception is the one
     * thrown.
     */
    private static void ensureLocaleAndCountryNotEmpty() {
        Logger.debug("SettingHelper", "[ensureLocaleAndCountryNotEmpty] start");

        Logger.debug("SettingHelper", "[ensureLocaleAndCountryNotEmpty] locale=" + getLocale());
        if (TextUtils.isEmpty(getLocale())) {
            throw new LocaleCodeNotSetException();
        }

        Logger.debug("SettingHelper", "[ensureLocaleAndCountryNotEmpty] country=" + getCountry());
        if (TextUtils.isEmpty(getCountry())) {
            throw new CountryCodeNotSetException();
        }

        Logger.debug("SettingHelper", "[ensureLocaleAndCountryNotEmpty] end");
    }

}
