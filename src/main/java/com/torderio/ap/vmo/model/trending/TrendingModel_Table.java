/*
 * Declares one DBFlow property per TrendingModel column so queries can be built from typed
 * columns, and maps a column name back to its property. TrendingModel_Adapter uses id for its key
 * clause and sends its getProperty calls here. PROPERTY_CONVERTER exposes the same lookup to
 * content-provider code.
 */
package com.torderio.ap.vmo.model.trending;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * This is generated code. Please do not modify
 */
public final class TrendingModel_Table {
    /**
     * Delegates to getProperty, so name lookups through the converter follow the same quoting and
     * error rules.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String name) {
            return TrendingModel_Table.getProperty(name);
        }
    };

    /**
     * Used by the adapter's primary-key clause; the text columns use Property<String>, while the
     * two counts use IntProperty to match their INTEGER columns.
     */
    public static final Property<String> id = new Property(TrendingModel.class, "id");

    public static final Property<String> title = new Property(TrendingModel.class, "title");

    public static final Property<String> description = new Property(TrendingModel.class, "description");

    public static final IntProperty upvoteCount = new IntProperty(TrendingModel.class, "upvoteCount");

    public static final IntProperty shareCount = new IntProperty(TrendingModel.class, "shareCount");

    public static final Property<String> lookId = new Property(TrendingModel.class, "lookId");

    public static final Property<String> shareImgUrl = new Property(TrendingModel.class, "shareImgUrl");

    public static final Property<String> shareTargetUrl = new Property(TrendingModel.class, "shareTargetUrl");

    public static final Property<String> shareText = new Property(TrendingModel.class, "shareText");

    public static BaseProperty getProperty(String columnName) {
        // The name is quoted first, so both title and `title` reach the same case: title becomes
        // `title` and returns the title property.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`title`": {
                return title;
            }
            case "`description`": {
                return description;
            }
            case "`upvoteCount`": {
                return upvoteCount;
            }
            case "`shareCount`": {
                return shareCount;
            }
            case "`lookId`": {
                return lookId;
            }
            case "`shareImgUrl`": {
                return shareImgUrl;
            }
            case "`shareTargetUrl`": {
                return shareTargetUrl;
            }
            case "`shareText`": {
                return shareText;
            }
            default: {
                // Any name outside these nine columns, including one from another table, throws
                // rather than returning null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }
}
