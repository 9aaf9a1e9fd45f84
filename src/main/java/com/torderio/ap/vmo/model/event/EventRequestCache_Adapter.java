/*
 * Maps EventRequestCache to its table for DBFlow, with id as an auto-incrementing key. Insert
 * bindings leave id out so the database assigns it. DBFlow then hands the new key to
 * updateAutoIncrement, which stores it on the model. Full bindings put id first, so updates can
 * target the existing row. exists treats a non-positive id as never inserted. resIds, skuIds and
 * status are each stored as one TEXT column, and loadFromCursor reads all nine columns back.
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
public final class EventRequestCache_Adapter extends ModelAdapter<EventRequestCache> {
  /**
   * The holder argument is not used.
   */
  public EventRequestCache_Adapter(DatabaseHolder holder) {
  }

  @Override
  public final Class<EventRequestCache> getModelClass() {
    return EventRequestCache.class;
  }

  /**
   * Stores the key generated on insert back on the model, converted to long. For example, a
   * generated id of 42 sets model.id to 42, so a later exists() or update finds that row.
   */
  @Override
  public final void updateAutoIncrement(EventRequestCache model, Number id) {
    model.id = id.longValue();
  }

  /**
   * Gives DBFlow the current key, boxed from the long field.
   */
  @Override
  public final Number getAutoIncrementingId(EventRequestCache model) {
    return model.id;
  }

  /**
   * id is deliberately absent so the database generates it; the eight keys match the column list
   * of getInsertStatementQuery. Null strings become explicit NULLs.
   */
  @Override
  public final void bindToInsertValues(ContentValues contentValues, EventRequestCache model) {
    contentValues.put("`eventId`", model.getEventId());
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
    if (model.getResIds() != null) {
      contentValues.put("`resIds`", model.getResIds());
    } else {
      contentValues.putNull("`resIds`");
    }
    if (model.getSkuIds() != null) {
      contentValues.put("`skuIds`", model.getSkuIds());
    } else {
      contentValues.putNull("`skuIds`");
    }
    if (model.getStatus() != null) {
      contentValues.put("`status`", model.getStatus());
    } else {
      contentValues.putNull("`status`");
    }
  }

  /**
   * Adds id ahead of the insert values so updates carry the row's existing key, giving nine values
   * in all.
   */
  @Override
  public final void bindToContentValues(ContentValues contentValues, EventRequestCache model) {
    contentValues.put("`id`", model.id);
    bindToInsertValues(contentValues, model);
  }

  /**
   * Positions start+1 to start+8 follow getInsertStatementQuery, which has no id column. With
   * start 0, eventId binds to placeholder 1 and status to placeholder 8.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, EventRequestCache model,
      int start) {
    statement.bindLong(start + 1, model.getEventId());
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
    if (model.getResIds() != null) {
      statement.bindString(start + 6, model.getResIds());
    } else {
      statement.bindNull(start + 6);
    }
    if (model.getSkuIds() != null) {
      statement.bindString(start + 7, model.getSkuIds());
    } else {
      statement.bindNull(start + 7);
    }
    if (model.getStatus() != null) {
      statement.bindString(start + 8, model.getStatus());
    } else {
      statement.bindNull(start + 8);
    }
  }

  /**
   * id takes placeholder 1, and start 1 shifts the other columns up by one. eventId lands on 2 and
   * status on 9, matching the nine placeholders of getCompiledStatementQuery.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, EventRequestCache model) {
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * A missing column (index -1) or SQL NULL gives a default: 0 for id, eventId, updatedDate and
   * customerId, and null for the strings. id is read as a long, eventId and customerId as int.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, EventRequestCache model) {
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.id = cursor.getLong(index_id);
    } else {
      model.id = 0;
    }
    int index_eventId = cursor.getColumnIndex("eventId");
    if (index_eventId != -1 && !cursor.isNull(index_eventId)) {
      model.setEventId(cursor.getInt(index_eventId));
    } else {
      model.setEventId(0);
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
    int index_resIds = cursor.getColumnIndex("resIds");
    if (index_resIds != -1 && !cursor.isNull(index_resIds)) {
      model.setResIds(cursor.getString(index_resIds));
    } else {
      model.setResIds(null);
    }
    int index_skuIds = cursor.getColumnIndex("skuIds");
    if (index_skuIds != -1 && !cursor.isNull(index_skuIds)) {
      model.setSkuIds(cursor.getString(index_skuIds));
    } else {
      model.setSkuIds(null);
    }
    int index_status = cursor.getColumnIndex("status");
    if (index_status != -1 && !cursor.isNull(index_status)) {
      model.setStatus(cursor.getString(index_status));
    } else {
      model.setStatus(null);
    }
  }

  /**
   * The id > 0 check comes first and short-circuits. A model still at 0, never inserted, returns
   * false without querying. Any other id counts rows with that key.
   */
  @Override
  public final boolean exists(EventRequestCache model) {
    return model.id > 0 && new Select(Method.count()).from(EventRequestCache.class).where(getPrimaryConditionClause(model)).count() > 0;
  }

  /**
   * The row identity is the single condition id = model.id.
   */
  @Override
  public final ConditionGroup getPrimaryConditionClause(EventRequestCache model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(EventRequestCache_Table.id.eq(model.id));
    return clause;
  }

  @Override
  public final EventRequestCache newInstance() {
    return new EventRequestCache();
  }
  @Override
  public final BaseProperty getProperty(String name) {
    return EventRequestCache_Table.getProperty(name);
  }
  /**
   * Names the column whose value the database generates, matching the field set in
   * updateAutoIncrement.
   */
  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }
  /**
   * Includes id and nine placeholders; pairs with bindToStatement, which binds id first.
   */
  @Override
  public  final String getCompiledStatementQuery() {
    return "INSERT INTO `EventRequestCache`(`id`,`eventId`,`content`,`detailLink`,`updatedDate`,`customerId`,`resIds`,`skuIds`,`status`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  /**
   * The table name and column names are backtick-quoted, matching the keys used by the bind
   * methods.
   */
  @Override
  public  final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `EventRequestCache`(`id` INTEGER,`eventId` INTEGER,`content` TEXT,`detailLink` TEXT,`updatedDate` INTEGER,`customerId` INTEGER,`resIds` TEXT,`skuIds` TEXT,`status` TEXT, PRIMARY KEY(`id`));";
  }

  /**
   * Omits id, leaving eight placeholders; pairs with bindToInsertValues and with
   * bindToInsertStatement at start 0.
   */
  @Override
  public  final String getInsertStatementQuery() {
    return "INSERT INTO `EventRequestCache`(`eventId`,`content`,`detailLink`,`updatedDate`,`customerId`,`resIds`,`skuIds`,`status`) VALUES (?,?,?,?,?,?,?,?)";
  }

  /**
   * Returned already quoted with backticks.
   */
  @Override
  public  final String getTableName() {
    return "`EventRequestCache`";
  }
}
