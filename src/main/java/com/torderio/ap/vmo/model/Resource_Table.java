/*
 * Declares one typed DBFlow property per column of the Resource table, used to build queries such
 * as Resource_Adapter's id condition. It also maps column names back to those properties. Name
 * lookup funnels through getProperty, which both the content-provider converter and
 * Resource_Adapter.getProperty call.
 */
package com.torderio.ap.vmo.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class Resource_Table {
    /**
     * Lets a DBFlow content provider turn incoming column names into properties, following
     * getProperty's rules, including the exception for unknown names.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER =
            new BaseContentProvider.PropertyConverter() {

        @Override
        public IProperty fromName(String name) {
            return getProperty(name);
        }
    };

    /**
     * Long-typed key column; Resource_Adapter compares it with model.id in
     * getPrimaryConditionClause.
     */
    public static final LongProperty id = new LongProperty(
            Resource.class, "id");

    /**
     * String columns use the generic Property<String>, while numeric ones use IntProperty or
     * LongProperty, in line with how the adapter reads them from a cursor.
     */
    public static final Property<String> coverUrl = new Property<String>(
            Resource.class, "coverUrl");

    public static final IntProperty duration = new IntProperty(
            Resource.class, "duration");

    public static final IntProperty width = new IntProperty(
            Resource.class, "width");

    public static final IntProperty height = new IntProperty(
            Resource.class, "height");

    public static final LongProperty resourceSize = new LongProperty(
            Resource.class, "resourceSize");

    public static final Property<String> type = new Property<String>(
            Resource.class, "type");

    public static final Property<String> uri = new Property<String>(
            Resource.class, "uri");

    public static final Property<String> originFilePath = new Property<String>(
            Resource.class, "originFilePath");

    public static final Property<String> originThumbnailFilePath = 
            new Property<String>(Resource.class, "originThumbnailFilePath");

    public static final IntProperty eventId = new IntProperty(
            Resource.class, "eventId");

    public static final IntProperty customerId = new IntProperty(
            Resource.class, "customerId");


    /**
     * quoteIfNeeded brings the argument to the backtick form used by every case label, so "width"
     * and "`width`" both return width. Matching is exact and case-sensitive: "Width", or a column
     * of another table, falls to the default branch and throws IllegalArgumentException instead of
     * returning null.
     */
    public static BaseProperty getProperty(String columnName) {

        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`id`": {
                return id;
            }
            case "`coverUrl`": {
                return coverUrl;
            }
            case "`duration`": {
                return duration;
            }
            case "`width`": {
                return width;
            }
            case "`height`": {
                return height;
            }
            case "`resourceSize`": {
                return resourceSize;
            }
            case "`type`": {
                return type;
            }
            case "`uri`": {
                return uri;
            }
            case "`originFilePath`": {
                return originFilePath;
            }
            case "`originThumbnailFilePath`": {
                return originThumbnailFilePath;
            }
            case "`eventId`": {
                return eventId;
            }
            case "`customerId`": {
                return customerId;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure "
                        + "you are calling the correct table's column");
            }
        }
    }
}
