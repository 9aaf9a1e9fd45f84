/*
 * Holds one typed column property per WishModel column, for use in DBFlow query building such as
 * the adapter's primary-key clause. It also resolves a column name string to its property.
 * getProperty first backquotes the name through QueryBuilder.quoteIfNeeded, so "sku" and "`sku`"
 * both reach the same case. PROPERTY_CONVERTER exposes that same lookup through the
 * content-provider converter interface.
 */
package com.torderio.ap.vmo.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Generate class , from WishModel class.
 */
public final class WishModel_Table {
    /**
     * Delegates straight to getProperty, so it throws for unknown names just as that method does.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String propertyName) {
            return WishModel_Table.getProperty(propertyName);
        }
    };
    /**
     * Typed as String to match the TEXT key column; WishModel_Adapter uses it for its id equality
     * condition.
     */
    public static final  Property<String> id = new Property<>(WishModel.class,  "id");

    public static final  Property<String> name = new Property<>(WishModel.class,  "name");

    public static final  Property<String> imageUrl = new Property<>(WishModel.class,  "imageUrl");

    /**
     * IntProperty is used for the two INTEGER columns, quantity and selectedType.
     */
    public static final IntProperty quantity = new IntProperty(WishModel.class, "quantity");

    public static final  Property<String> realPrice = new Property<>(WishModel.class,  "realPrice");

    public static final  Property<String> sku = new Property<>(WishModel.class,  "sku");

    public static final IntProperty selectedType = new IntProperty(WishModel.class, "selectedType");

    public static BaseProperty getProperty(String columnName) {
        // Quoting first lets plain and backquoted names share one set of labels: "quantity"
        // becomes "`quantity`" and matches that case.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`name`": {
                return name;
            }
            case "`imageUrl`": {
                return imageUrl;
            }
            case "`quantity`": {
                return quantity;
            }
            case "`realPrice`": {
                return realPrice;
            }
            case "`sku`": {
                return sku;
            }
            case "`selectedType`": {
                return selectedType;
            }
            // Matching uses String equality, so it is case-sensitive; a different spelling or a
            // column of another table ends up here and throws.
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }}
