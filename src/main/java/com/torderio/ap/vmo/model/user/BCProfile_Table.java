/*
 * Holds the typed column properties of the BCProfile table and resolves a column name to its
 * property. Queries use the static fields to build typed conditions such as contactID.eq(...),
 * which is how BCProfile_Adapter forms its primary-key clause. BCProfile_Adapter.getProperty
 * delegates to getProperty here.
 */
package com.torderio.ap.vmo.model.user;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class BCProfile_Table {
  /**
   * Lets a DBFlow content provider turn a column name into its property; it uses the same lookup,
   * so unknown names throw here too.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String columnName) {
      return BCProfile_Table.getProperty(columnName);
    }
  };

  public static final Property<String> contactID = new Property<>( BCProfile.class, "contactID");

  public static final Property<String> consultantStatus = new Property<>( BCProfile.class, "consultantStatus");

  public static final Property<String> directSellerID = new Property<>( BCProfile.class, "directSellerID");

  public static final Property<String> firstName = new Property<>( BCProfile.class, "firstName");

  public static final Property<String> lastName = new Property<>( BCProfile.class, "lastName");

  public static final Property<String> levelCode = new Property<>( BCProfile.class, "levelCode");

  public static final Property<String> unitID = new Property<>( BCProfile.class, "unitID");

  public static final Property<String> middleName = new Property<>( BCProfile.class, "middleName");

  public static final Property<String> name = new Property<>( BCProfile.class, "name");

  public static final Property<String> gender = new Property<>( BCProfile.class, "gender");

  /**
   * birth_date is the only long-typed column; every other column is a string property.
   */
  public static final LongProperty birth_date = new LongProperty( BCProfile.class, "birth_date");

  /**
   * Normalizes the name with QueryBuilder.quoteIfNeeded so it matches the backtick-quoted case
   * labels; for example, "gender" becomes "`gender`" and returns the gender property. Any name
   * that is not one of the eleven columns, including a column of another table, falls to the
   * default branch and throws IllegalArgumentException instead of returning null.
   */
  public static BaseProperty getProperty(String columnName) {
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case  "`contactID`": {
        return contactID;
      }
      case  "`consultantStatus`": {
        return consultantStatus;
      }
      case  "`directSellerID`": {
        return directSellerID;
      }
      case  "`firstName`": {
        return firstName;
      }
      case  "`lastName`": {
        return lastName;
      }
      case  "`levelCode`": {
        return levelCode;
      }
      case  "`unitID`": {
        return unitID;
      }
      case  "`middleName`": {
        return middleName;
      }
      case  "`name`": {
        return name;
      }
      case  "`gender`": {
        return gender;
      }
      case  "`birth_date`": {
        return birth_date;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
