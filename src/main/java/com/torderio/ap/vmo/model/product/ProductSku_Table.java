/*
 * Declares one typed DBFlow Property for each column of the ProductSku table, to be used when
 * building queries, and maps a column name back to its Property. getProperty first quotes the name
 * with QueryBuilder.quoteIfNeeded and then compares it with the backtick-quoted forms, so a quoted
 * and an unquoted name resolve to the same Property. PROPERTY_CONVERTER gives BaseContentProvider
 * the same lookup.
 */
package com.torderio.ap.vmo.model.product;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class ProductSku_Table {
    /**
     * Primary Key
     */
    public static final Property<String> p_sku_id =
            new Property<>(ProductSku.class, "p_sku_id");

    public static final Property<String> p_id =
            new Property<>(ProductSku.class, "p_id");

    public static final Property<String> shade_name =
                new Property<>(ProductSku.class, "shade_name");

    public static final Property<String> name =
                new Property<>(ProductSku.class, "name");

    public static final Property<String> action_url =
                new Property<>(ProductSku.class, "action_url");

    /**
     * Typed as Boolean for queries, while ProductSku_Adapter stores it as the INTEGER 1 or 0.
     */
    public static final Property<Boolean> is_hot =
                        new Property<>(ProductSku.class, "is_hot");

    public static final Property<String> image =
                new Property<>(ProductSku.class, "image");

    public static final Property<String> idsString =
                new Property<>(ProductSku.class, "idsString");

    public static final Property<String> colorsString =
                new Property<>(ProductSku.class, "colorsString");

    public static final Property<String> articleId =
                new Property<>(ProductSku.class, "articleId");

    public static final Property<String> inner_color =
                new Property<>(ProductSku.class, "inner_color");

    public static final Property<String> outer_color =
                new Property<>(ProductSku.class, "outer_color");

    public static final Property<String> patternStrings =
                new Property<>(ProductSku.class, "patternStrings");

    /**
     * Lets content-provider code turn a column name into a Property through getProperty, so an
     * unknown name throws here too.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String columnName) {
            return getProperty(columnName);
        }
    };


    public static BaseProperty getProperty(String columnName) {
        // Quoting first means that "name" and "`name`" both reach the case "`name`" below.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        // A String switch compares exact text, so the name must match the column's spelling and
        // case.
        switch (columnName) {
            case "`p_sku_id`": {
                return p_sku_id;
            }
            case "`p_id`": {
                return p_id;
            }
            case "`shade_name`": {
                return shade_name;
            }
            case "`name`": {
                return name;
            }
            case "`action_url`": {
                return action_url;
            }
            case "`is_hot`": {
                return is_hot;
            }
            case "`image`": {
                return image;
            }
            case "`idsString`": {
                return idsString;
            }
            case "`colorsString`": {
                return colorsString;
            }
            case "`articleId`": {
                return articleId;
            }
            case "`inner_color`": {
                return inner_color;
            }
            case "`outer_color`": {
                return outer_color;
            }
            case "`patternStrings`": {
                return patternStrings;
            }
            default:
                // Reached for any name outside this table, for example "category", which is a
                // column of Product only.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
