/*
 * Maps BCProfile objects to and from rows of the BCProfile SQLite table for DBFlow's ModelAdapter.
 * Writes go through bindToInsertValues (ContentValues) or bindToInsertStatement (a prepared
 * statement built from getInsertStatementQuery), and reads go through loadFromCursor. exists and
 * getPrimaryConditionClause identify a row by its contactID key. The eleven columns keep one order
 * across the bind methods, the insert SQL and the CREATE TABLE SQL, so adding or moving a column
 * means editing all of them together.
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

public final class BCProfile_Adapter extends ModelAdapter<BCProfile> {

  public BCProfile_Adapter(DatabaseHolder holder) {
  }

  @Override
  public final Class<BCProfile> getModelClass() {
    return  BCProfile.class;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, BCProfile model) {
    if (model.contactID != null) {
      values.put("`contactID`", model.contactID);
    } else {
      values.putNull("`contactID`");
    }

    if (model.getConsultantStatus() != null) {
      values.put("`consultantStatus`", model.getConsultantStatus());
    } else {
      values.putNull("`consultantStatus`");
    }

    if (model.getDirectSellerID() != null) {
      values.put("`directSellerID`", model.getDirectSellerID());
    } else {
      values.putNull("`directSellerID`");
    }

    if (model.getFirstName() != null) {
      values.put("`firstName`", model.getFirstName());
    } else {
      values.putNull("`firstName`");
    }

    if (model.getLastName() != null) {
      values.put("`lastName`", model.getLastName());
    } else {
      values.putNull("`lastName`");
    }

    if (model.getLevelCode() != null) {
      values.put("`levelCode`", model.getLevelCode());
    } else {
      values.putNull("`levelCode`");
    }

    if (model.getUnitID() != null) {
      values.put("`unitID`", model.getUnitID());
    } else {
      values.putNull("`unitID`");
    }

    if (model.getMiddleName() != null) {
      values.put("`middleName`", model.getMiddleName());
    } else {
      values.putNull("`middleName`");
    }

    if (model.getName() != null) {
      values.put("`name`", model.getName());
    } else {
      values.putNull("`name`");
    }

    if (model.getGender() != null) {
      values.put("`gender`", model.getGender());
    } else {
      values.putNull("`gender`");
    }

    // birth_date has no null branch and is written as a number directly; loadFromCursor turns a
    // NULL or missing birth_date column back into 0.
    values.put("`birth_date`", model.getBirth_date());
  }

  @Override
  public final void bindToContentValues(ContentValues values, BCProfile model) {
    // Content values for updates are the same as for inserts, and they include the contactID key.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, BCProfile model, int start) {
    if (model.contactID != null) {
      sqLiteStatement.bindString(1 + start, model.contactID);
    } else {
      sqLiteStatement.bindNull(1 + start);
    }

    if (model.getConsultantStatus() != null) {
      sqLiteStatement.bindString(2 + start, model.getConsultantStatus());
    } else {
      sqLiteStatement.bindNull(2 + start);
    }

    if (model.getDirectSellerID() != null) {
      sqLiteStatement.bindString(3 + start, model.getDirectSellerID());
    } else {
      sqLiteStatement.bindNull(3 + start);
    }

    if (model.getFirstName() != null) {
      sqLiteStatement.bindString(4 + start, model.getFirstName());
    } else {
      sqLiteStatement.bindNull(4 + start);
    }

    if (model.getLastName() != null) {
      sqLiteStatement.bindString(5 + start, model.getLastName());
    } else {
      sqLiteStatement.bindNull(5 + start);
    }

    if (model.getLevelCode() != null) {
      sqLiteStatement.bindString(6 + start, model.getLevelCode());
    } else {
      sqLiteStatement.bindNull(6 + start);
    }

    if (model.getUnitID() != null) {
      sqLiteStatement.bindString(7 + start, model.getUnitID());
    } else {
      sqLiteStatement.bindNull(7 + start);
    }

    if (model.getMiddleName() != null) {
      sqLiteStatement.bindString(8 + start, model.getMiddleName());
    } else {
      sqLiteStatement.bindNull(8 + start);
    }

    if (model.getName() != null) {
      sqLiteStatement.bindString(9 + start, model.getName());
    } else {
      sqLiteStatement.bindNull(9 + start);
    }

    if (model.getGender() != null) {
      sqLiteStatement.bindString(10 + start, model.getGender());
    } else {
      sqLiteStatement.bindNull(10 + start);
    }

    // birth_date is bound as a long with no null branch and fills the last placeholder.
    sqLiteStatement.bindLong(11 + start, model.getBirth_date());
  }

  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement, BCProfile model) {
    // Offset 0 lines the positions up with the first placeholder of the insert query.
    bindToInsertStatement(sqLiteStatement, model, 0);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, BCProfile model) {
    int index_contactID = cursor.getColumnIndex("contactID");
    if(index_contactID != -1 && !cursor.isNull(index_contactID)) {
      model.contactID = cursor.getString(index_contactID);
    } else {
      model.contactID = null;
    }

    int index_consultantStatus = cursor.getColumnIndex("consultantStatus");
    if(index_consultantStatus != -1 && !cursor.isNull(index_consultantStatus)) {
      model.setConsultantStatus(cursor.getString(index_consultantStatus));
    } else {
      model.setConsultantStatus(null);
    }

    int index_directSellerID = cursor.getColumnIndex("directSellerID");
    if(index_directSellerID != -1 && !cursor.isNull(index_directSellerID)) {
      model.setDirectSellerID(cursor.getString(index_directSellerID));
    } else {
      model.setDirectSellerID(null);
    }

    int index_firstName = cursor.getColumnIndex("firstName");
    if(index_firstName != -1 && !cursor.isNull(index_firstName)) {
      model.setFirstName(cursor.getString(index_firstName));
    } else {
      model.setFirstName(null);
    }

    int index_lastName = cursor.getColumnIndex("lastName");
    if(index_lastName != -1 && !cursor.isNull(index_lastName)) {
      model.setLastName(cursor.getString(index_lastName));
    } else {
      model.setLastName(null);
    }

    int index_levelCode = cursor.getColumnIndex("levelCode");
    if(index_levelCode != -1 && !cursor.isNull(index_levelCode)) {
      model.setLevelCode(cursor.getString(index_levelCode));
    } else {
      model.setLevelCode(null);
    }

    int index_unitID = cursor.getColumnIndex("unitID");
    if(index_unitID != -1 && !cursor.isNull(index_unitID)) {
      model.setUnitID(cursor.getString(index_unitID));
    } else {
      model.setUnitID(null);
    }

    int index_middleName = cursor.getColumnIndex("middleName");
    if(index_middleName != -1 && !cursor.isNull(index_middleName)) {
      model.setMiddleName(cursor.getString(index_middleName));
    } else {
      model.setMiddleName(null);
    }

    int index_name = cursor.getColumnIndex("name");
    if(index_name != -1 && !cursor.isNull(index_name)) {
      model.setName(cursor.getString(index_name));
    } else {
      model.setName(null);
    }

    int index_gender = cursor.getColumnIndex("gender");
    if(index_gender != -1 && !cursor.isNull(index_gender)) {
      model.setGender(cursor.getString(index_gender));
    } else {
      model.setGender(null);
    }

    int index_birth_date = cursor.getColumnIndex("birth_date");
    if(index_birth_date != -1 && !cursor.isNull(index_birth_date)) {
      model.setBirth_date(cursor.getLong(index_birth_date));
    } else {
      model.setBirth_date( 0);
    }
  }

  @Override
  public final boolean exists(BCProfile model) {
    // Runs SELECT COUNT(*) over BCProfile filtered by the contactID condition; any count above 0
    // means a row with this key is already stored.
    return new Select(Method.count()).from(BCProfile.class).where(getPrimaryConditionClause(model)).count() > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(BCProfile model) {
    final ConditionGroup clause = ConditionGroup.clause();
    clause.and(BCProfile_Table.contactID.eq(model.contactID));
    return clause;
  }

  @Override
  public final BCProfile newInstance() {
    return new  BCProfile();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return BCProfile_Table.getProperty(name);
  }

  @Override
  public final String getCompiledStatementQuery() {
    // This is the same statement as getInsertStatementQuery, and its placeholder order must match
    // the positions used in bindToInsertStatement.
    return  "INSERT INTO `BCProfile`(`contactID`,`consultantStatus`,`directSellerID`,`firstName`,`lastName`,`levelCode`,`unitID`,`middleName`,`name`,`gender`,`birth_date`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // All columns are TEXT except birth_date, which is INTEGER, and contactID is the primary key.
    // IF NOT EXISTS lets this run again on a database that already has the table without raising
    // an error.
    return  "CREATE TABLE IF NOT EXISTS `BCProfile`(`contactID` TEXT,`consultantStatus` TEXT,`directSellerID` TEXT,`firstName` TEXT,`lastName` TEXT,`levelCode` TEXT,`unitID` TEXT,`middleName` TEXT,`name` TEXT,`gender` TEXT,`birth_date` INTEGER, PRIMARY KEY(`contactID`));";
  }

  @Override
  public final String getInsertStatementQuery() {
    return  "INSERT INTO `BCProfile`(`contactID`,`consultantStatus`,`directSellerID`,`firstName`,`lastName`,`levelCode`,`unitID`,`middleName`,`name`,`gender`,`birth_date`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    // The name is returned with backticks so it can be placed into SQL as-is.
    return "`"+"BCProfile"+"`";
  }
}
