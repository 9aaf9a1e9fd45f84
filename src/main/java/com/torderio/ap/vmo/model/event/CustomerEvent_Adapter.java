/*
 * Maps CustomerEvent to the CustomerEvent table for DBFlow. Write methods bind the six persisted
 * fields to ContentValues or to a prepared statement. loadFromCursor fills a model back from a
 * row. exists and getPrimaryConditionClause identify a row by id. Because id is an ordinary
 * primary key, not auto-incrementing, every insert and update carries the caller's id. The bind
 * positions must stay in the column order of the insert query string.
 */
package com.torderio.ap.vmo.model.event;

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
 * This is generated code. Please do not modify
 */
public final class CustomerEvent_Adapter extends ModelAdapter<CustomerEvent> {
  /**
   * The holder argument is not used.
   */
  public CustomerEvent_Adapter(DatabaseHolder holder) {
  }

  @Override
  public final Class<CustomerEvent> getModelClass() {
    return CustomerEvent.class;
  }

  /**
   * id is included because the database does not assign it. Null strings are written as explicit
   * NULLs. The boolean becomes an integer, e.g. uploadFailed true is stored as 1, false as 0.
   */
  @Override
  public final void bindToInsertValues(ContentValues contentValues, CustomerEvent model) {
    contentValues.put("`id`", model.id);
    if (model.getContent() != null) {
      contentValues.put("`content`", model.getContent());
    } else {
      contentValues.putNull("`content`");
    }
    if (model.getDetailLink() != null) {
      contentValues.put("`detailLink`", model.getDetailLink());
    } else {
      contentValues.putNull("`detailLink`");
    }
    contentValues.put("`updatedDate`", model.getUpdatedDate());
    contentValues.put("`customerId`", model.getCustomerId());
    contentValues.put("`uploadFailed`", model.getUploadFailed() ? 1 : 0);
  }

  /**
   * Update values are identical to insert values, id included; the row to change is selected
   * separately by getPrimaryConditionClause.
   */
  @Override
  public final void bindToContentValues(ContentValues contentValues, CustomerEvent model) {
    bindToInsertValues(contentValues, model);
  }

  /**
   * Positions start+1 to start+6 follow the column list of the insert query. With start 0, id
   * binds to placeholder 1 and uploadFailed to placeholder 6. Reordering here without changing the
   * query puts values in the wrong columns.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, CustomerEvent model, int start) {
    statement.bindLong(start + 1, model.id);
    if (model.getContent() != null) {
      statement.bindString(start + 2, model.getContent());
    } else {
      statement.bindNull(start + 2);
    }
    if (model.getDetailLink() != null) {
      statement.bindString(start + 3, model.getDetailLink());
    } else {
      statement.bindNull(start + 3);
    }
    statement.bindLong(start + 4, model.getUpdatedDate());
    statement.bindLong(start + 5, model.getCustomerId());
    statement.bindLong(start + 6, model.getUploadFailed() ? 1 : 0);
  }

  /**
   * Offset 0 is enough because id is already the first column of the insert query, so no extra
   * slot is needed.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, CustomerEvent model) {
    bindToInsertStatement(statement, model, 0);
  }

  /**
   * A column absent from the cursor (index -1) or holding SQL NULL yields a default instead of an
   * error: 0 for numbers, null for strings, false for uploadFailed. A stored 2 in uploadFailed
   * reads as false, since only 1 maps to true.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, CustomerEvent model) {
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.id = cursor.getInt(index_id);
    } else {
      model.id = 0;
    }
    int index_content = cursor.getColumnIndex("content");
    if (index_content != -1 && !cursor.isNull(index_content)) {
      model.setContent(cursor.getString(index_content));
    } else {
      model.setContent(null);
    }
    int index_detailLink = cursor.getColumnIndex("detailLink");
    if (index_detailLink != -1 && !cursor.isNull(index_detailLink)) {
      model.setDetailLink(cursor.getString(index_detailLink));
    } else {
      model.setDetailLink(null);
    }
    int index_updatedDate = cursor.getColumnIndex("updatedDate");
    if (index_updatedDate != -1 && !cursor.isNull(index_updatedDate)) {
      model.setUpdatedDate(cursor.getLong(index_updatedDate));
    } else {
      model.setUpdatedDate(0);
    }
    int index_customerId = cursor.getColumnIndex("customerId");
    if (index_customerId != -1 && !cursor.isNull(index_customerId)) {
      model.setCustomerId(cursor.getInt(index_customerId));
    } else {
      model.setCustomerId(0);
    }
    int index_uploadFailed = cursor.getColumnIndex("uploadFailed");
    if (index_uploadFailed != -1 && !cursor.isNull(index_uploadFailed)) {
      model.setUploadFailed(cursor.getInt(index_uploadFailed) == 1);
    } else {
      model.setUploadFailed(false);
    }
  }

  /**
   * Counts rows whose id equals model.id and reports true for a count above zero. There is no id >
   * 0 guard, so a model left at id 0 matches an existing row with id 0.
   */
  @Override
  public final boolean exists(CustomerEvent model) {
    return new Select(Method.count()).from(CustomerEvent.class).where(getPrimaryConditionClause(model)).count() > 0;
  }

  /**
   * The row identity is the single condition id = model.id, used by exists and by update and
   * delete lookups.
   */
  @Override
  public final ConditionGroup getPrimaryConditionClause(CustomerEvent model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(CustomerEvent_Table.id.eq(model.id));
    return clause;
  }

  @Override
  public final CustomerEvent newInstance() {
    return new CustomerEvent();
  }
  @Override
  public final BaseProperty getProperty(String name) {
    return CustomerEvent_Table.getProperty(name);
  }
  /**
   * Same text as the insert query, because id is always supplied and both paths bind six values.
   */
  @Override
  public  final String getCompiledStatementQuery() {
    return "INSERT INTO `CustomerEvent`(`id`,`content`,`detailLink`,`updatedDate`,`customerId`,`uploadFailed`) VALUES (?,?,?,?,?,?)";
  }

  /**
   * The table name and column names are backtick-quoted, matching the keys used in the bind
   * methods and in CustomerEvent_Table.
   */
  @Override
  public  final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `CustomerEvent`(`id` INTEGER,`content` TEXT,`detailLink` TEXT,`updatedDate` INTEGER,`customerId` INTEGER,`uploadFailed` INTEGER, PRIMARY KEY(`id`));";
  }

  @Override
  public  final String getInsertStatementQuery() {
    return "INSERT INTO `CustomerEvent`(`id`,`content`,`detailLink`,`updatedDate`,`customerId`,`uploadFailed`) VALUES (?,?,?,?,?,?)";
  }

  /**
   * Returned already quoted with backticks.
   */
  @Override
  public  final String getTableName() {
    return "`CustomerEvent`";
  }
}
