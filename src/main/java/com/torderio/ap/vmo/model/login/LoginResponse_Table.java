/*
 * Holds one typed DBFlow property per column of the LoginResponse table and resolves a column name
 * to its property, both for building queries and for content-provider name lookups.
 */
package com.torderio.ap.vmo.model.login;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class LoginResponse_Table  {

  public static final IntProperty id = new IntProperty(LoginResponse.class, "id");

  public static final Property<String> access_token = new Property<String>(LoginResponse.class, "access_token");

  public static final Property<String> refresh_token = new Property<String>(LoginResponse.class, "refresh_token");

  public static final LongProperty access_token_update_time = new LongProperty(LoginResponse.class, "access_token_update_time");

  /**
   * Holds the related ProfileBean's userId as text, not the profile object itself.
   */
  public static final Property<String> profile_id = new Property<String>(LoginResponse.class, "profile_id");

  public static final Property<String> bcprofile_id = new Property<String>(LoginResponse.class, "bcprofile_id");

  /**
   * Lets a content provider turn a column name into a property by delegating to getProperty, so
   * both paths share one name table.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String columnName) {
      return getProperty(columnName);
    }
  };

  public final static BaseProperty getProperty(String columnName) {
    // Quoting first lets both id and `id` match the backticked case labels below.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`access_token`": {
        return access_token;
      }
      case "`refresh_token`": {
        return refresh_token;
      }
      case "`access_token_update_time`": {
        return access_token_update_time;
      }
      case "`profile_id`": {
        return profile_id;
      }
      case "`bcprofile_id`": {
        return bcprofile_id;
      }
      // Any other name, including a column of a different table, throws IllegalArgumentException
      // rather than returning null.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
