/*
 * Declares one typed DBFlow query property per column of the ProfileBean table and maps a column
 * name back to the matching property. String columns use Property<String>, boolean columns use
 * Property<Boolean>, and numeric columns use IntProperty or LongProperty, so query conditions
 * built from them carry the column's type. getProperty is the single lookup path, and
 * PROPERTY_CONVERTER exposes that same lookup to BaseContentProvider. A name that matches no
 * column throws instead of returning null.
 */
package com.torderio.ap.vmo.model.user;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class ProfileBean_Table {
  /**
   * Each property binds a column name to ProfileBean.class; the name given here must match the
   * case label in getProperty exactly, apart from the backticks that the lookup adds.
   */
  public static final Property<String> userId = new Property<String>(ProfileBean.class, "userId");

  public static final Property<String> customerId = new Property<String>(ProfileBean.class, "customerId");

  /**
   * Boolean columns have no dedicated property class here, so they use the generic Property with a
   * Boolean type argument, like admin, defaultFollowee and hasPassword.
   */
  public static final Property<Boolean> admin = new Property<Boolean>(ProfileBean.class, "admin");

  public static final Property<String> avatarUrl = new Property<String>(ProfileBean.class, "avatarUrl");

  /**
   * contactId, createdDate, expiration, updatedDate and birthDay are the columns typed as
   * LongProperty, so comparisons against them take long values.
   */
  public static final LongProperty contactId = new LongProperty(ProfileBean.class, "contactId");

  public static final Property<String> createdBy = new Property<String>(ProfileBean.class, "createdBy");

  public static final LongProperty createdDate = new LongProperty(ProfileBean.class, "createdDate");

  public static final Property<Boolean> defaultFollowee = new Property<Boolean>(ProfileBean.class, "defaultFollowee");

  public static final Property<String> directSellerId = new Property<String>(ProfileBean.class, "directSellerId");

  public static final LongProperty expiration = new LongProperty(ProfileBean.class, "expiration");

  public static final Property<String> firstName = new Property<String>(ProfileBean.class, "firstName");

  public static final Property<Boolean> hasPassword = new Property<Boolean>(ProfileBean.class, "hasPassword");

  public static final Property<String> lastName = new Property<String>(ProfileBean.class, "lastName");

  public static final Property<String> nickname = new Property<String>(ProfileBean.class, "nickname");

  public static final Property<String> phoneNumber = new Property<String>(ProfileBean.class, "phoneNumber");

  /**
   * The region columns, status and userType are IntProperty, so conditions on them take int values
   * rather than strings.
   */
  public static final IntProperty regionCity = new IntProperty(ProfileBean.class, "regionCity");

  public static final IntProperty regionCounty = new IntProperty(ProfileBean.class, "regionCounty");

  public static final IntProperty regionProvince = new IntProperty(ProfileBean.class, "regionProvince");

  public static final Property<String> specialDescription = new Property<String>(ProfileBean.class, "specialDescription");

  public static final Property<String> specialTitleId = new Property<String>(ProfileBean.class, "specialTitleId");

  public static final IntProperty status = new IntProperty(ProfileBean.class, "status");

  public static final Property<String> unionId = new Property<String>(ProfileBean.class, "unionId");

  public static final Property<String> unitId = new Property<String>(ProfileBean.class, "unitId");

  public static final Property<String> updatedBy = new Property<String>(ProfileBean.class, "updatedBy");

  public static final LongProperty updatedDate = new LongProperty(ProfileBean.class, "updatedDate");

  public static final IntProperty userType = new IntProperty(ProfileBean.class, "userType");

  public static final Property<String> middleName = new Property<String>(ProfileBean.class, "middleName");

  public static final LongProperty birthDay = new LongProperty(ProfileBean.class, "birthDay");

  public static final Property<String> gender = new Property<String>(ProfileBean.class, "gender");

  /**
   * Lets BaseContentProvider turn a column name into an IProperty by delegating to getProperty, so
   * it accepts the same names and throws on the same unknown ones.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String propertyName) {
      return getProperty(propertyName);
    }
  };

  /**
   * Resolves a column name, quoted or not, to one of the static properties above; for example
   * "firstName" and "`firstName`" both return firstName.
   */
  public static BaseProperty getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks so it matches the backtick-quoted case labels
    // below; without this step an unquoted name would always fall through to the default branch.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`userId`": {
        return userId;
      }
      case "`customerId`": {
        return customerId;
      }
      case "`admin`": {
        return admin;
      }
      case "`avatarUrl`": {
        return avatarUrl;
      }
      case "`contactId`": {
        return contactId;
      }
      case "`createdBy`": {
        return createdBy;
      }
      case "`createdDate`": {
        return createdDate;
      }
      case "`defaultFollowee`": {
        return defaultFollowee;
      }
      case "`directSellerId`": {
        return directSellerId;
      }
      case "`expiration`": {
        return expiration;
      }
      case "`firstName`": {
        return firstName;
      }
      case "`hasPassword`": {
        return hasPassword;
      }
      case "`lastName`": {
        return lastName;
      }
      case "`nickname`": {
        return nickname;
      }
      case "`phoneNumber`": {
        return phoneNumber;
      }
      case "`regionCity`": {
        return regionCity;
      }
      case "`regionCounty`": {
        return regionCounty;
      }
      case "`regionProvince`": {
        return regionProvince;
      }
      case "`specialDescription`": {
        return specialDescription;
      }
      case "`specialTitleId`": {
        return specialTitleId;
      }
      case "`status`": {
        return status;
      }
      case "`unionId`": {
        return unionId;
      }
      case "`unitId`": {
        return unitId;
      }
      case "`updatedBy`": {
        return updatedBy;
      }
      case "`updatedDate`": {
        return updatedDate;
      }
      case "`userType`": {
        return userType;
      }
      case "`middleName`": {
        return middleName;
      }
      case "`birthDay`": {
        return birthDay;
      }
      case "`gender`": {
        return gender;
      }
      // An unknown or misspelled name, or a column from another table, ends here; there is no null
      // return, so callers must pass a real column of this table.
      default:
      throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
