/*
 * Declares one DBFlow query property for each column of the ProductInfo table and resolves column
 * names back to those properties. ProductInfo_Adapter's getProperty and PROPERTY_CONVERTER both
 * route through getProperty here. The five text columns are Property<String>, and the numeric
 * columns are IntProperty, except add2WishTime, which is a LongProperty to hold its long value.
 */
package com.torderio.ap.vmo.model.wishlist;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class ProductInfo_Table {
  public static final Property<String> id = new Property<String>(ProductInfo.class, "id");

  public static final Property<String> name = new Property<String>(ProductInfo.class, "name");

  public static final Property<String> price = new Property<String>(ProductInfo.class, "price");

  public static final Property<String> price_unit = new Property<String>(ProductInfo.class, "price_unit");

  public static final Property<String> image_thumbnail = new Property<String>(ProductInfo.class, "image_thumbnail");

  public static final IntProperty quantity = new IntProperty(ProductInfo.class, "quantity");

  public static final IntProperty selectedType = new IntProperty(ProductInfo.class, "selectedType");

  public static final LongProperty add2WishTime = new LongProperty(ProductInfo.class, "add2WishTime");

  public static final IntProperty addedWish = new IntProperty(ProductInfo.class, "addedWish");

  /**
   * Gives BaseContentProvider the same name-to-property lookup as getProperty, including its
   * exception on unknown names.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String propertyName) {
      return getProperty(propertyName);
    }
  };

  public static BaseProperty getProperty(String columnName) {
    // Quotes bare names so "price_unit" and "`price_unit`" both reach the same case; an unquoted
    // label would never match.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`name`": {
        return name;
      }
      case "`price`": {
        return price;
      }
      case "`price_unit`": {
        return price_unit;
      }
      case "`image_thumbnail`": {
        return image_thumbnail;
      }
      case "`quantity`": {
        return quantity;
      }
      case "`selectedType`": {
        return selectedType;
      }
      case "`add2WishTime`": {
        return add2WishTime;
      }
      case "`addedWish`": {
        return addedWish;
      }
      // Any name outside these nine columns throws IllegalArgumentException, so callers never
      // receive null.
      default:
      throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
