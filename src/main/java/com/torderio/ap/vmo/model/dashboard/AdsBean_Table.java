/*
 * Holds one typed column property per AdsBean column for building DBFlow queries, and resolves a
 * column name string to its property. getProperty backquotes the name through
 * QueryBuilder.quoteIfNeeded before matching, so plain and quoted names are both accepted.
 * PROPERTY_CONVERTER offers that same lookup through the content-provider converter interface.
 */
package com.torderio.ap.vmo.model.dashboard;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Generate class , from AdsBean class.
 */
public final class AdsBean_Table {
    /**
     * Delegates to getProperty, so unknown names throw here as well.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String propertyName) {
            return AdsBean_Table.getProperty(propertyName);
        }
    };
    public static final  Property<String> bottomColor = new Property<>(AdsBean.class,  "bottomColor");

    /**
     * IntProperty matches the INTEGER key column; AdsBean_Adapter compares an int id against it.
     */
    public static final IntProperty id = new IntProperty(AdsBean.class, "id");

    public static final  Property<String> imageUrl = new Property<>(AdsBean.class,  "imageUrl");

    public static final  Property<String> jumpType = new Property<>(AdsBean.class,  "jumpType");

    public static final  Property<String> position = new Property<>(AdsBean.class,  "position");

    public static final  Property<String> target = new Property<>(AdsBean.class,  "target");

    public static BaseProperty getProperty(String columnName) {
        // Quoting first lets "target" and "`target`" reach the same case label.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`bottomColor`": {
                return bottomColor;
            }
            case "`id`": {
                return id;
            }
            case "`imageUrl`": {
                return imageUrl;
            }
            case "`jumpType`": {
                return jumpType;
            }
            case "`position`": {
                return position;
            }
            case "`target`": {
                return target;
            }
            // String matching is case-sensitive, so a different spelling or another table's column
            // throws here.
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }}
