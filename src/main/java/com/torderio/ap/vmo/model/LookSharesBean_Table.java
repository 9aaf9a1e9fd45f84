/*
 * Column property constants for the LookSharesBean table, with a name-to-property lookup that
 * PROPERTY_CONVERTER reuses for content provider queries.
 */
package com.torderio.ap.vmo.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class LookSharesBean_Table {
  /**
   * Thin wrapper that forwards to getProperty.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return LookSharesBean_Table.getProperty(name);
    }
  };

  public static final Property<String> id = new Property<String>(LookSharesBean.class, "id");

  public static final Property<String> look_share_image = new Property<String>(LookSharesBean.class, "look_share_image");

  public static final LongProperty createdTime = new LongProperty(LookSharesBean.class, "createdTime");

  public static BaseProperty getProperty(String columnName) {
    // Quoting first lets both createdTime and `createdTime` match the backticked cases.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`look_share_image`": {
        return look_share_image;
      }
      case "`createdTime`": {
        return createdTime;
      }
      default:
        // Names of columns not in this table throw instead of yielding null, so callers need not
        // check the result for null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
