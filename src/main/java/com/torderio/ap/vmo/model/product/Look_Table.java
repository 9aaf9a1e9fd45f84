/*
 * Holds typed column properties for the Look table, used to build conditions such as
 * Look_Adapter's id check. It also maps a column name back to its property for DBFlow's
 * content-provider converter. The names here must match the columns in Look_Adapter's queries.
 */
package com.torderio.ap.vmo.model.product;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * This is generated code. Please do not modify
 */
public final class Look_Table {
  /**
   * Lets a content provider turn a raw column name into a property by sending it through
   * getProperty.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return Look_Table.getProperty(name);
    }
  };

  public static final Property<String> id = new Property<String>(Look.class, "id");

  public static final Property<String> name = new Property<String>(Look.class, "name");

  public static final Property<String> image = new Property<String>(Look.class, "image");

  public static final Property<String> articleId = new Property<String>(Look.class, "articleId");

  public static final Property<String> types = new Property<String>(Look.class, "types");

  public static final Property<String> categoriesOrder = new Property<String>(Look.class, "categoriesOrder");

  public static BaseProperty getProperty(String columnName) {
    // Quoting first means both "name" and "`name`" reach the same case.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`name`": {
        return name;
      }
      case "`image`": {
        return image;
      }
      case "`articleId`": {
        return articleId;
      }
      case "`types`": {
        return types;
      }
      case "`categoriesOrder`": {
        return categoriesOrder;
      }
      default: {
        // Any name that is not one of the six columns fails fast instead of returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
