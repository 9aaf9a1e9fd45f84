/*
 * Maps ProfileBean objects to and from a SQLite table named ProfileBean, as the DBFlow
 * ModelAdapter for that type. Writes go one of two ways: through ContentValues keyed by
 * backtick-quoted column name, or through a prepared INSERT whose 29 placeholders are bound by
 * position. Reads come back from a Cursor, looked up by column name. The placeholder order in the
 * insert SQL, the positions bound in bindToInsertStatement and the CREATE TABLE column list must
 * stay in step with one another. userId is the table's only primary key and the only column that
 * exists and getPrimaryConditionClause match on.
 */
package com.torderio.ap.vmo.model.user;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;

/**
 * Declares no fields, so one instance can bind or load any number of ProfileBean objects with no
 * per-call state.
 */
public final class ProfileBean_Adapter extends ModelAdapter<ProfileBean> {
  public ProfileBean_Adapter(DatabaseHolder holder) {
  }

  @Override
  public final Class<ProfileBean> getModelClass() {
    return ProfileBean.class;
  }

  /**
   * Fills all 29 columns in the same order as the insert SQL. Each nullable text value becomes an
   * explicit SQL NULL when absent. Each boolean becomes 1 or 0, and each numeric value is put as
   * it stands.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, ProfileBean model) {
    // userId is read straight from the field, not through an accessor, yet it is still written. A
    // null key therefore reaches the row as NULL rather than being left out.
    if (model.userId != null) {
      values.put("`userId`", model.userId);
    } else {
      values.putNull("`userId`");
    }

    if (model.getCustomerId() != null) {
      values.put("`customerId`", model.getCustomerId());
    } else {
      values.putNull("`customerId`");
    }

    // Booleans are stored as 1 for true and 0 for false, which is the encoding loadFromCursor
    // expects when it tests for == 1.
    values.put("`admin`", model.getAdmin() ? 1 : 0);
    if (model.getAvatarUrl() != null) {
      values.put("`avatarUrl`", model.getAvatarUrl());
    } else {
      values.putNull("`avatarUrl`");
    }

    // No null branch here. As with the other numeric columns, the value is put directly, and
    // loadFromCursor reads it back with getLong.
    values.put("`contactId`", model.getContactId());
    if (model.getCreatedBy() != null) {
      values.put("`createdBy`", model.getCreatedBy());
    } else {
      values.putNull("`createdBy`");
    }

    values.put("`createdDate`", model.getCreatedDate());
    values.put("`defaultFollowee`", model.getDefaultFollowee() ? 1 : 0);
    if (model.getDirectSellerId() != null) {
      values.put("`directSellerId`", model.getDirectSellerId());
    } else {
      values.putNull("`directSellerId`");
    }

    values.put("`expiration`", model.getExpiration());
    if (model.getFirstName() != null) {
      values.put("`firstName`", model.getFirstName());
    } else {
      values.putNull("`firstName`");
    }

    values.put("`hasPassword`", model.getHasPassword() ? 1 : 0);
    if (model.getLastName() != null) {
      values.put("`lastName`", model.getLastName());
    } else {
      values.putNull("`lastName`");
    }

    if (model.getNickname() != null) {
      values.put("`nickname`", model.getNickname());
    } else {
      values.putNull("`nickname`");
    }

    if (model.getPhoneNumber() != null) {
      values.put("`phoneNumber`", model.getPhoneNumber());
    } else {
      values.putNull("`phoneNumber`");
    }

    values.put("`regionCity`", model.getRegionCity());
    values.put("`regionCounty`", model.getRegionCounty());
    values.put("`regionProvince`", model.getRegionProvince());
    if (model.getSpecialDescription() != null) {
      values.put("`specialDescription`", model.getSpecialDescription());
    } else {
      values.putNull("`specialDescription`");
    }

    if (model.getSpecialTitleId() != null) {
      values.put("`specialTitleId`", model.getSpecialTitleId());
    } else {
      values.putNull("`specialTitleId`");
    }

    values.put("`status`", model.getStatus());
    if (model.getUnionId() != null) {
      values.put("`unionId`", model.getUnionId());
    } else {
      values.putNull("`unionId`");
    }

    if (model.getUnitId() != null) {
      values.put("`unitId`", model.getUnitId());
    } else {
      values.putNull("`unitId`");
    }

    if (model.getUpdatedBy() != null) {
      values.put("`updatedBy`", model.getUpdatedBy());
    } else {
      values.putNull("`updatedBy`");
    }

    values.put("`updatedDate`", model.getUpdatedDate());
    values.put("`userType`", model.getUserType());
    if (model.getMiddleName() != null) {
      values.put("`middleName`", model.getMiddleName());
    } else {
      values.putNull("`middleName`");
    }

    values.put("`birthDay`", model.getBirthDay());
    if (model.getGender() != null) {
      values.put("`gender`", model.getGender());
    } else {
      values.putNull("`gender`");
    }

  }

  /**
   * Reuses the insert mapping, so the values built for an update also carry userId and rewrite
   * every column, not just the changed ones.
   */
  @Override
  public final void bindToContentValues(ContentValues contentValues, ProfileBean model) {
    bindToInsertValues(contentValues, model);
  }

  /**
   * Binds by position, not by name. Column k of getInsertStatementQuery receives index start + k,
   * so with start 0 userId lands at 1 and gender at 29. Inserting or moving a column means
   * renumbering every later index here.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, ProfileBean model,
      int start) {
    // The + 1 is needed because SQLite statement parameters are numbered from 1. An offset of
    // start alone would bind the first value to index 0.
    if (model.userId != null) {
      sqLiteStatement.bindString(start + 1, model.userId);
    } else {
      sqLiteStatement.bindNull(start + 1);
    }

    if (model.getCustomerId() != null) {
      sqLiteStatement.bindString(start + 2, model.getCustomerId());
    } else {
      sqLiteStatement.bindNull(start + 2);
    }

    // Same 1/0 boolean encoding as bindToInsertValues, so rows written by either path read back
    // identically.
    sqLiteStatement.bindLong(start + 3, model.getAdmin() ? 1 : 0);
    if (model.getAvatarUrl() != null) {
      sqLiteStatement.bindString(start + 4, model.getAvatarUrl());
    } else {
      sqLiteStatement.bindNull(start + 4);
    }

    sqLiteStatement.bindLong(start + 5, model.getContactId());
    if (model.getCreatedBy() != null) {
      sqLiteStatement.bindString(start + 6, model.getCreatedBy());
    } else {
      sqLiteStatement.bindNull(start + 6);
    }

    sqLiteStatement.bindLong(start + 7, model.getCreatedDate());
    sqLiteStatement.bindLong(start + 8, model.getDefaultFollowee() ? 1 : 0);
    if (model.getDirectSellerId() != null) {
      sqLiteStatement.bindString(start + 9, model.getDirectSellerId());
    } else {
      sqLiteStatement.bindNull(start + 9);
    }

    sqLiteStatement.bindLong(start + 10, model.getExpiration());
    if (model.getFirstName() != null) {
      sqLiteStatement.bindString(start + 11, model.getFirstName());
    } else {
      sqLiteStatement.bindNull(start + 11);
    }

    sqLiteStatement.bindLong(start + 12, model.getHasPassword() ? 1 : 0);
    if (model.getLastName() != null) {
      sqLiteStatement.bindString(start + 13, model.getLastName());
    } else {
      sqLiteStatement.bindNull(start + 13);
    }

    if (model.getNickname() != null) {
      sqLiteStatement.bindString(start + 14, model.getNickname());
    } else {
      sqLiteStatement.bindNull(start + 14);
    }

    if (model.getPhoneNumber() != null) {
      sqLiteStatement.bindString(start + 15, model.getPhoneNumber());
    } else {
      sqLiteStatement.bindNull(start + 15);
    }

    // The three region codes occupy consecutive positions 16 to 18, matching regionCity,
    // regionCounty and regionProvince in the column list.
    sqLiteStatement.bindLong(start + 16, model.getRegionCity());
    sqLiteStatement.bindLong(start + 17, model.getRegionCounty());
    sqLiteStatement.bindLong(start + 18, model.getRegionProvince());
    if (model.getSpecialDescription() != null) {
      sqLiteStatement.bindString(start + 19, model.getSpecialDescription());
    } else {
      sqLiteStatement.bindNull(start + 19);
    }

    if (model.getSpecialTitleId() != null) {
      sqLiteStatement.bindString(start + 20, model.getSpecialTitleId());
    } else {
      sqLiteStatement.bindNull(start + 20);
    }

    sqLiteStatement.bindLong(start + 21, model.getStatus());
    if (model.getUnionId() != null) {
      sqLiteStatement.bindString(start + 22, model.getUnionId());
    } else {
      sqLiteStatement.bindNull(start + 22);
    }

    if (model.getUnitId() != null) {
      sqLiteStatement.bindString(start + 23, model.getUnitId());
    } else {
      sqLiteStatement.bindNull(start + 23);
    }

    if (model.getUpdatedBy() != null) {
      sqLiteStatement.bindString(start + 24, model.getUpdatedBy());
    } else {
      sqLiteStatement.bindNull(start + 24);
    }

    sqLiteStatement.bindLong(start + 25, model.getUpdatedDate());
    sqLiteStatement.bindLong(start + 26, model.getUserType());
    if (model.getMiddleName() != null) {
      sqLiteStatement.bindString(start + 27, model.getMiddleName());
    } else {
      sqLiteStatement.bindNull(start + 27);
    }

    // birthDay is bound at 28 and gender at 29, the last placeholder. A new column appended to the
    // SQL would take start + 30.
    sqLiteStatement.bindLong(start + 28, model.getBirthDay());
    if (model.getGender() != null) {
      sqLiteStatement.bindString(start + 29, model.getGender());
    } else {
      sqLiteStatement.bindNull(start + 29);
    }

  }

  /**
   * Passes an offset of 0, so the 29 values fill placeholders 1 through 29 of the insert query
   * with nothing in front of them.
   */
  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement, ProfileBean model) {
    bindToInsertStatement(sqLiteStatement, model, 0);
  }

  /**
   * Overwrites every field of the given model, whether or not the cursor has that column. A reused
   * ProfileBean never keeps a stale value from a previous row. When a column is missing or NULL,
   * text fields get null, booleans get false and numbers get 0.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, ProfileBean model) {
    // getColumnIndex takes the bare name without backticks. It returns -1 when the cursor's
    // projection lacks the column, and the -1 check stops that index from reaching isNull or
    // getString.
    int index_UserId = cursor.getColumnIndex("userId");
    if (index_UserId != -1 && !cursor.isNull(index_UserId)) {
      model.userId = cursor.getString(index_UserId);
    } else {
      // Sets the field to null rather than leaving it. A cursor that omits userId therefore yields
      // a model with no key.
      model.userId = null;
    }

    int index_CustomerId = cursor.getColumnIndex("customerId");
    if (index_CustomerId != -1 && !cursor.isNull(index_CustomerId)) {
      model.setCustomerId(cursor.getString(index_CustomerId));
    } else {
      model.setCustomerId(null);
    }

    int index_Admin = cursor.getColumnIndex("admin");
    if (index_Admin != -1 && !cursor.isNull(index_Admin)) {
      // Only an exact 1 reads as true. A stored 0, a stored 2, a NULL and an absent column all
      // give false.
      model.setAdmin(cursor.getInt(index_Admin) == 1);
    } else {
      model.setAdmin(false);
    }

    int index_AvatarUrl = cursor.getColumnIndex("avatarUrl");
    if (index_AvatarUrl != -1 && !cursor.isNull(index_AvatarUrl)) {
      model.setAvatarUrl(cursor.getString(index_AvatarUrl));
    } else {
      model.setAvatarUrl(null);
    }

    int index_ContactId = cursor.getColumnIndex("contactId");
    if (index_ContactId != -1 && !cursor.isNull(index_ContactId)) {
      model.setContactId(cursor.getLong(index_ContactId));
    } else {
      // NULL and a missing column both collapse to 0. A stored 0 therefore cannot be told apart
      // from no value once loaded.
      model.setContactId(0);
    }

    int index_CreatedBy = cursor.getColumnIndex("createdBy");
    if (index_CreatedBy != -1 && !cursor.isNull(index_CreatedBy)) {
      model.setCreatedBy(cursor.getString(index_CreatedBy));
    } else {
      model.setCreatedBy(null);
    }

    int index_CreatedDate = cursor.getColumnIndex("createdDate");
    if (index_CreatedDate != -1 && !cursor.isNull(index_CreatedDate)) {
      model.setCreatedDate(cursor.getLong(index_CreatedDate));
    } else {
      model.setCreatedDate(0);
    }

    int index_DefaultFollowee = cursor.getColumnIndex("defaultFollowee");
    if (index_DefaultFollowee != -1 && !cursor.isNull(index_DefaultFollowee)) {
      model.setDefaultFollowee(cursor.getInt(index_DefaultFollowee) == 1);
    } else {
      model.setDefaultFollowee(false);
    }

    int index_DirectSellerId = cursor.getColumnIndex("directSellerId");
    if (index_DirectSellerId != -1 && !cursor.isNull(index_DirectSellerId)) {
      model.setDirectSellerId(cursor.getString(index_DirectSellerId));
    } else {
      model.setDirectSellerId(null);
    }

    int index_Expiration = cursor.getColumnIndex("expiration");
    if (index_Expiration != -1 && !cursor.isNull(index_Expiration)) {
      model.setExpiration(cursor.getLong(index_Expiration));
    } else {
      model.setExpiration(0);
    }

    int index_FirstName = cursor.getColumnIndex("firstName");
    if (index_FirstName != -1 && !cursor.isNull(index_FirstName)) {
      model.setFirstName(cursor.getString(index_FirstName));
    } else {
      model.setFirstName(null);
    }

    int index_HasPassword = cursor.getColumnIndex("hasPassword");
    if (index_HasPassword != -1 && !cursor.isNull(index_HasPassword)) {
      model.setHasPassword(cursor.getInt(index_HasPassword) == 1);
    } else {
      model.setHasPassword(false);
    }

    int index_LastName = cursor.getColumnIndex("lastName");
    if (index_LastName != -1 && !cursor.isNull(index_LastName)) {
      model.setLastName(cursor.getString(index_LastName));
    } else {
      model.setLastName(null);
    }

    int index_Nickname = cursor.getColumnIndex("nickname");
    if (index_Nickname != -1 && !cursor.isNull(index_Nickname)) {
      model.setNickname(cursor.getString(index_Nickname));
    } else {
      model.setNickname(null);
    }

    int index_PhoneNumber = cursor.getColumnIndex("phoneNumber");
    if (index_PhoneNumber != -1 && !cursor.isNull(index_PhoneNumber)) {
      model.setPhoneNumber(cursor.getString(index_PhoneNumber));
    } else {
      model.setPhoneNumber(null);
    }

    int index_RegionCity = cursor.getColumnIndex("regionCity");
    if (index_RegionCity != -1 && !cursor.isNull(index_RegionCity)) {
      // Region codes are read with getInt, while contactId, the dates and expiration use getLong,
      // mirroring bindLong on the write side.
      model.setRegionCity(cursor.getInt(index_RegionCity));
    } else {
      model.setRegionCity(0);
    }

    int index_RegionCounty = cursor.getColumnIndex("regionCounty");
    if (index_RegionCounty != -1 && !cursor.isNull(index_RegionCounty)) {
      model.setRegionCounty(cursor.getInt(index_RegionCounty));
    } else {
      model.setRegionCounty(0);
    }

    int index_RegionProvince = cursor.getColumnIndex("regionProvince");
    if (index_RegionProvince != -1 && !cursor.isNull(index_RegionProvince)) {
      model.setRegionProvince(cursor.getInt(index_RegionProvince));
    } else {
      model.setRegionProvince(0);
    }

    int index_SpecialDescription = cursor.getColumnIndex("specialDescription");
    if (index_SpecialDescription != -1&& !cursor.isNull(index_SpecialDescription)) {
      model.setSpecialDescription(cursor.getString(index_SpecialDescription));
    } else {
      model.setSpecialDescription(null);
    }

    int index_SpecialTitleId = cursor.getColumnIndex("specialTitleId");
    if (index_SpecialTitleId != -1 && !cursor.isNull(index_SpecialTitleId)) {
      model.setSpecialTitleId(cursor.getString(index_SpecialTitleId));
    } else {
      model.setSpecialTitleId(null);
    }

    int index_Status = cursor.getColumnIndex("status");
    if (index_Status != -1 && !cursor.isNull(index_Status)) {
      model.setStatus(cursor.getInt(index_Status));
    } else {
      model.setStatus(0);
    }

    int index_UnionId = cursor.getColumnIndex("unionId");
    if (index_UnionId != -1 && !cursor.isNull(index_UnionId)) {
      model.setUnionId(cursor.getString(index_UnionId));
    } else {
      model.setUnionId(null);
    }

    int index_UnitId = cursor.getColumnIndex("unitId");
    if (index_UnitId != -1 && !cursor.isNull(index_UnitId)) {
      model.setUnitId(cursor.getString(index_UnitId));
    } else {
      model.setUnitId(null);
    }

    int index_UpdatedBy = cursor.getColumnIndex("updatedBy");
    if (index_UpdatedBy != -1 && !cursor.isNull(index_UpdatedBy)) {
      model.setUpdatedBy(cursor.getString(index_UpdatedBy));
    } else {
      model.setUpdatedBy(null);
    }

    int index_UpdatedDate = cursor.getColumnIndex("updatedDate");
    if (index_UpdatedDate != -1 && !cursor.isNull(index_UpdatedDate)) {
      model.setUpdatedDate(cursor.getLong(index_UpdatedDate));
    } else {
      model.setUpdatedDate(0);
    }

    int index_UserType = cursor.getColumnIndex("userType");
    if (index_UserType != -1 && !cursor.isNull(index_UserType)) {
      model.setUserType(cursor.getInt(index_UserType));
    } else {
      model.setUserType(0);
    }

    int index_MiddleName = cursor.getColumnIndex("middleName");
    if (index_MiddleName != -1 && !cursor.isNull(index_MiddleName)) {
      model.setMiddleName(cursor.getString(index_MiddleName));
    } else {
      model.setMiddleName(null);
    }

    // birthDay follows the same rule as the other long columns: a NULL or absent value becomes 0,
    // not null.
    int index_BirthDay = cursor.getColumnIndex("birthDay");
    if (index_BirthDay != -1 && !cursor.isNull(index_BirthDay)) {
      model.setBirthDay(cursor.getLong(index_BirthDay));
    } else {
      model.setBirthDay(0);
    }

    int index_Gender = cursor.getColumnIndex("gender");
    if (index_Gender != -1 && !cursor.isNull(index_Gender)) {
      model.setGender(cursor.getString(index_Gender));
    } else {
      model.setGender(null);
    }

  }

  /**
   * Runs a SELECT COUNT over the table, filtered by the primary-key clause. A true result means at
   * least one row shares this model's userId.
   */
  @Override
  public final boolean exists(ProfileBean model) {
    return new Select(Method.count()).from(ProfileBean.class).where(getPrimaryConditionClause(model)).count() > 0;
  }

  /**
   * The clause holds a single equality on userId, matching PRIMARY KEY(`userId`) in the creation
   * query. The other 28 columns play no part in identifying a row.
   */
  @Override
  public final ConditionGroup getPrimaryConditionClause(ProfileBean model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(ProfileBean_Table.userId.eq(model.userId));
    return clause;
  }

  /**
   * Creates a blank ProfileBean for loadFromCursor to fill. This relies on ProfileBean having a
   * no-argument constructor.
   */
  @Override
  public final ProfileBean newInstance() {
    return new ProfileBean();
  }

  /**
   * Delegates to ProfileBean_Table, so the mapping from column name to property lives in that
   * class, not here.
   */
  @Override
  public final BaseProperty getProperty(String columnName) {
    return ProfileBean_Table.getProperty(columnName);
  }

  /**
   * Returns the same text as getInsertStatementQuery. Both statement paths therefore bind through
   * bindToInsertStatement with identical placeholder positions.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ProfileBean`(`userId`,`customerId`,`admin`,`avatarUrl`,`contactId`,`createdBy`,`createdDate`,`defaultFollowee`,`directSellerId`,`expiration`,`firstName`,`hasPassword`,`lastName`,`nickname`,`phoneNumber`,`regionCity`,`regionCounty`,`regionProvince`,`specialDescription`,`specialTitleId`,`status`,`unionId`,`unitId`,`updatedBy`,`updatedDate`,`userType`,`middleName`,`birthDay`,`gender`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * IF NOT EXISTS makes the statement a no-op when the table is already there. Any column added to
   * this list does not reach an existing table through this query. Booleans, dates and region
   * codes are declared INTEGER, while ids, names and text fields are declared TEXT.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `ProfileBean`(`userId` TEXT,`customerId` TEXT,`admin` INTEGER,`avatarUrl` TEXT,`contactId` INTEGER,`createdBy` TEXT,`createdDate` INTEGER,`defaultFollowee` INTEGER,`directSellerId` TEXT,`expiration` INTEGER,`firstName` TEXT,`hasPassword` INTEGER,`lastName` TEXT,`nickname` TEXT,`phoneNumber` TEXT,`regionCity` INTEGER,`regionCounty` INTEGER,`regionProvince` INTEGER,`specialDescription` TEXT,`specialTitleId` TEXT,`status` INTEGER,`unionId` TEXT,`unitId` TEXT,`updatedBy` TEXT,`updatedDate` INTEGER,`userType` INTEGER,`middleName` TEXT,`birthDay` INTEGER,`gender` TEXT, PRIMARY KEY(`userId`));";
  }

  /**
   * The column order here defines the placeholder positions: userId is first and gender is
   * twenty-ninth. Both bindToInsertStatement and bindToInsertValues follow this order.
   */
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `ProfileBean`(`userId`,`customerId`,`admin`,`avatarUrl`,`contactId`,`createdBy`,`createdDate`,`defaultFollowee`,`directSellerId`,`expiration`,`firstName`,`hasPassword`,`lastName`,`nickname`,`phoneNumber`,`regionCity`,`regionCounty`,`regionProvince`,`specialDescription`,`specialTitleId`,`status`,`unionId`,`unitId`,`updatedBy`,`updatedDate`,`userType`,`middleName`,`birthDay`,`gender`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * The name includes its backticks, so callers can splice it into SQL as is, the same way the
   * quoted column names are used.
   */
  @Override
  public final String getTableName() {
    return "`ProfileBean`";
  }
}
