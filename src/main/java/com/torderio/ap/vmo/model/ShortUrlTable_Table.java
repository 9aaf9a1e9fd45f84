/*
 * Typed DBFlow properties for the two ShortUrlTable columns, plus a name-to-property lookup shared
 * by the content-provider converter and ShortUrlTable_Adapter.
 */
package com.torderio.ap.vmo.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * ShortUrlTable generated table class.
 *
 */
public final class ShortUrlTable_Table {
    /**
     * Delegates to getProperty, so an unknown name throws here as well.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER =
            new BaseContentProvider.PropertyConverter() {

        @Override
        public IProperty fromName(String name) {
            return getProperty(name);
        }
    };

    public static final Property<String> originUrl = new Property<String>(
            ShortUrlTable.class, "originUrl");

    public static final Property<String> shortUrl = new Property<String>(
            ShortUrlTable.class, "shortUrl");



    /**
     * Brings the name to backtick form first, so "shortUrl" and "`shortUrl`" both resolve. Any
     * other name, including one that differs only in case, throws IllegalArgumentException.
     */
    public static BaseProperty getProperty(String columnName) {

        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`originUrl`": {
                return originUrl;
            }
            case "`shortUrl`": {
                return shortUrl;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure "
                        + "you are calling the correct table's column");
            }
        }
    }
}
