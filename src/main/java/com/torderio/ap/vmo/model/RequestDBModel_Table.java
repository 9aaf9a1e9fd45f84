/*
 * Holds one Property per column of the `RequestDBModel` table, with id as a LongProperty so the
 * adapter can build its key condition from a long. getProperty maps a column name to its Property,
 * and PROPERTY_CONVERTER gives DBFlow's content provider the same lookup.
 */
package com.torderio.ap.vmo.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class RequestDBModel_Table {

  public static final LongProperty id = new LongProperty(RequestDBModel.class, "id");

  public static final Property<String> requestMothed = new Property<String>(RequestDBModel.class, "requestMothed");

  public static final Property<String> requestParamClass = new Property<String>(RequestDBModel.class, "requestParamClass");

  public static final Property<String> requestContent = new Property<String>(RequestDBModel.class, "requestContent");

  public static final Property<String> requestStatus = new Property<String>(RequestDBModel.class, "requestStatus");

  /**
   * Forwards to getProperty, so content-provider names and adapter names resolve the same way.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER= new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String columnName) {
      return RequestDBModel_Table.getProperty(columnName);
    }
  };

  public static BaseProperty getProperty(String name) {
    // Bare names get backticks from quoteIfNeeded, so "id" and "`id`" both reach the "`id`" case.
    switch (QueryBuilder.quoteIfNeeded(name)) {
        case "`id`": {
            return id;
        } case "`requestMothed`": {
            return requestMothed;
        } case "`requestParamClass`": {
            return requestParamClass;
        } case "`requestContent`": {
            return requestContent;
        } case "`requestStatus`": {
            return requestStatus;
        } default: {
        // An unknown or misspelled column name throws IllegalArgumentException rather than
        // returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
     }
  }
}
