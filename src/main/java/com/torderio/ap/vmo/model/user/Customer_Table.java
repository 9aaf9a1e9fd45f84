/*
 * Declares the typed column properties of the Customer table and maps a column name to one of
 * them. Customer_Adapter uses id.eq(...) for its primary-key clause and delegates its getProperty
 * call here.
 */
package com.torderio.ap.vmo.model.user;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class Customer_Table {
  /**
   * Exposes the same name lookup to a DBFlow content provider, so an unknown column name throws
   * there as well.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String columnName) {
      return Customer_Table.getProperty(columnName);
    }
  };

  /**
   * id and sort are int properties and updatedDate is a long property, matching the INTEGER
   * columns in the creation query.
   */
  public static final IntProperty id = new IntProperty( Customer.class, "id");

  public static final Property<String> avatarUrl = new Property<>( Customer.class, "avatarUrl");

  public static final Property<String> mobile = new Property<>( Customer.class, "mobile");

  public static final Property<String> name = new Property<>( Customer.class, "name");

  public static final LongProperty updatedDate = new LongProperty( Customer.class, "updatedDate");

  public static final Property<String> headerWord = new Property<>( Customer.class, "headerWord");

  public static final IntProperty sort = new IntProperty( Customer.class, "sort");

  /**
   * The name is passed through QueryBuilder.quoteIfNeeded before it is matched against the
   * backtick-quoted labels, so for example "sort" resolves to the int sort property. Names outside
   * the seven Customer columns hit the default branch and throw IllegalArgumentException rather
   * than returning null.
   */
  public static BaseProperty getProperty(String columnName) {
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case  "`id`": {
        return id;
      }
      case  "`avatarUrl`": {
        return avatarUrl;
      }
      case  "`mobile`": {
        return mobile;
      }
      case  "`name`": {
        return name;
      }
      case  "`updatedDate`": {
        return updatedDate;
      }
      case  "`headerWord`": {
        return headerWord;
      }
      case  "`sort`": {
        return sort;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
