/*
 * Holds typed column properties for the CustomerEvent table, used to build conditions such as the
 * adapter's id.eq(model.id). Also provides a lookup from a column name to its property, which the
 * adapter and the content-provider converter both use.
 */
package com.torderio.ap.vmo.model.event;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * This is generated code. Please do not modify
 */
public final class CustomerEvent_Table {
  public static final IntProperty id = new IntProperty(CustomerEvent.class, "id");

  public static final Property<String> content = new Property<String>(CustomerEvent.class, "content");

  public static final Property<String> detailLink = new Property<String>(CustomerEvent.class, "detailLink");

  public static final LongProperty updatedDate = new LongProperty(CustomerEvent.class, "updatedDate");

  public static final IntProperty customerId = new IntProperty(CustomerEvent.class, "customerId");

  /**
   * Declared as Boolean, while the adapter stores the value as INTEGER 1 or 0.
   */
  public static final Property<Boolean> uploadFailed = new Property<Boolean>(CustomerEvent.class, "uploadFailed");

  /**
   * Lets content-provider code turn a column name into a property; it delegates to getProperty, so
   * unknown names throw the same way.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return CustomerEvent_Table.getProperty(name);
    }
  };

  /**
   * quoteIfNeeded wraps a bare name in backticks, so "id" and "`id`" both reach the `id` case. Any
   * name not among the six columns, such as eventId from the other table, throws
   * IllegalArgumentException rather than returning null.
   */
  public static BaseProperty getProperty(String columnName) {
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`content`": {
        return content;
      }
      case "`detailLink`": {
        return detailLink;
      }
      case "`updatedDate`": {
        return updatedDate;
      }
      case "`customerId`": {
        return customerId;
      }
      case "`uploadFailed`": {
        return uploadFailed;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
