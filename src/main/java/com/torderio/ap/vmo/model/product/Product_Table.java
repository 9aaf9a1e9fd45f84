/*
 * Declares one String Property for each Product column, for building DBFlow queries, and resolves
 * a column name to its Property. getProperty quotes the name with QueryBuilder.quoteIfNeeded
 * before the switch, so "id" and "`id`" both match, and any other name throws. PROPERTY_CONVERTER
 * gives BaseContentProvider the same lookup.
 */
package com.torderio.ap.vmo.model.product;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class Product_Table {
    /**
     * Primary Key
     */
    public static final Property<String> p_id =
            new Property<>(Product.class, "p_id");

    public static final Property<String> category =
            new Property<>(Product.class, "category");

    /**
     * A separate column from p_id and not part of the key.
     */
    public static final Property<String> id =
                new Property<>(Product.class, "id");

    public static final Property<String> fullName =
                new Property<>(Product.class, "fullName");

    public static final Property<String> name =
                new Property<>(Product.class, "name");

    public static final Property<String> image =
                new Property<>(Product.class, "image");

    public static final Property<String> image_thumbnail =
                new Property<>(Product.class, "image_thumbnail");

    /**
     * Content-provider lookups go through getProperty and fail the same way for an unknown name.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String columnName) {
            return getProperty(columnName);
        }
    };


    public static BaseProperty getProperty(String columnName) {
        // Quoting makes quoted and unquoted names meet at the same case label.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`p_id`": {
                return p_id;
            }
            case "`category`": {
                return category;
            }
            case "`id`": {
                return id;
            }
            case "`fullName`": {
                return fullName;
            }
            case "`name`": {
                return name;
            }
            case "`image`": {
                return image;
            }
            case "`image_thumbnail`": {
                return image_thumbnail;
            }
            default:
                // Thrown for any name outside these seven columns, for example ProductSku's
                // "shade_name".
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
