/*
 * Column property constants for the CacheModel table, used to build typed DBFlow queries, plus a
 * lookup from column name to property that PROPERTY_CONVERTER exposes to content provider code.
 */
package com.torderio.ap.vmo.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class CacheModel_Table {
  /**
   * Delegates to getProperty, so the same name rules and exception apply.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return CacheModel_Table.getProperty(name);
    }
  };

  public static final IntProperty id = new IntProperty(CacheModel.class, "id");

  public static final Property<String> data = new Property<String>(CacheModel.class, "data");

  public static final Property<String> action = new Property<String>(CacheModel.class, "action");

  public static final Property<String> tag = new Property<String>(CacheModel.class, "tag");

  public static final LongProperty updateTime = new LongProperty(CacheModel.class, "updateTime");

  public static BaseProperty getProperty(String columnName) {
    // Names are backtick-quoted before matching, so both id and `id` resolve to the same property.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`data`": {
        return data;
      }
      case "`action`": {
        return action;
      }
      case "`tag`": {
        return tag;
      }
      case "`updateTime`": {
        return updateTime;
      }
      default:
        // Any name outside these five columns, for example a column of another table, throws
        // rather than returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
