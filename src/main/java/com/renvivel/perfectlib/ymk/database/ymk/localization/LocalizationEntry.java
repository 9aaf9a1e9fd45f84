package com.renvivel.perfectlib.ymk.database.ymk.localization;

/**
 * One translation read from a template: the text in one language, keyed by the text in the
 * default language.
 */
public final class LocalizationEntry {

    private final String languageCode;
    private final String key;
    private final String value;

    /**
     * languageCode is a TemplateConsts.LanguageCode name such as "enu".
     */
    public LocalizationEntry(String languageCode, String key, String value) {
        this.languageCode = languageCode;
        this.key = key;
        this.value = value;
    }
}
