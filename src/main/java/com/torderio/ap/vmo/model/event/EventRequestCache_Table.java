/*
 * Holds typed column properties for the EventRequestCache table, used to build conditions such as
 * the adapter's id.eq(model.id). Also provides a lookup from a column name to its property, shared
 * by the adapter and by content-provider code through PROPERTY_CONVERTER.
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
public final class EventRequestCache_Table {
  /**
   * A LongProperty to match the long key field that the database auto-increments.
   */
  public static final LongProperty id = new LongProperty(EventRequestCache.class, "id");

  /**
   * An IntProperty, matching the int the adapter reads with getInt.
   */
  public static final IntProperty eventId = new IntProperty(EventRequestCache.class, "eventId");

  public static final Property<String> content = new Property<String>(EventRequestCache.class, "content");

  public static final Property<String> detailLink = new Property<String>(EventRequestCache.class, "detailLink");

  public static final LongProperty updatedDate = new LongProperty(EventRequestCache.class, "updatedDate");

  public static final IntProperty customerId = new IntProperty(EventRequestCache.class, "customerId");

  /**
   * resIds and skuIds are plain String properties, because each is stored whole in a single TEXT
   * column.
   */
  public static final Property<String> resIds = new Property<String>(EventRequestCache.class, "resIds");

  public static final Property<String> skuIds = new Property<String>(EventRequestCache.class, "skuIds");

  public static final Property<String> status = new Property<String>(EventRequestCache.class, "status");

  /**
   * Resolves a column name for content-provider code by delegating to getProperty, so unknown
   * names throw there as well.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return EventRequestCache_Table.getProperty(name);
    }
  };

  /**
   * quoteIfNeeded wraps a bare name in backticks before matching, so "status" becomes "`status`"
   * and returns status. A name from the other table, such as uploadFailed, matches no case and
   * throws IllegalArgumentException.
   */
  public static BaseProperty getProperty(String columnName) {
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`eventId`": {
        return eventId;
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
      case "`resIds`": {
        return resIds;
      }
      case "`skuIds`": {
        return skuIds;
      }
      case "`status`": {
        return status;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
