/*
 * DBFlow adapter that maps CacheModel objects to the CacheModel table: it binds fields to
 * ContentValues or prepared statements, reads rows back from a Cursor, and supplies the SQL the
 * framework runs. The integer id is an auto-increment primary key, so the insert paths leave it
 * out and let SQLite assign it, after which updateAutoIncrement writes it back onto the model. The
 * bind methods must keep the same column order as the SQL strings below, because placeholders are
 * bound by position.
 */
package com.torderio.ap.vmo.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;

public final class CacheModel_Adapter extends ModelAdapter<CacheModel> {
  /**
   * Creates an instance of {@link ModelAdapter} using the specified {@link DatabaseHolder}.
   *
   * @param databaseHolder The {@link DatabaseHolder} that contains this instance.
   */
  public CacheModel_Adapter(DatabaseHolder databaseHolder) {
  }

  @Override
  public final Class<CacheModel> getModelClass() {
    return CacheModel.class;
  }

  @Override
  public final void updateAutoIncrement(CacheModel model, Number id) {
    // intValue truncates the Number the database returns, so an id beyond int range would wrap.
    model.id = id.intValue();
  }

  @Override
  public final Number getAutoIncrementingId(CacheModel model) {
    return model.id;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, CacheModel model) {
    // Nullable string columns get an explicit NULL rather than being skipped, so every column is
    // present in the values.
    if (model.getData() != null) {
      values.put("`data`", model.getData());
    } else {
      values.putNull("`data`");
    }

    if (model.getAction() != null) {
      values.put("`action`", model.getAction());
    } else {
      values.putNull("`action`");
    }

    if (model.getTag() != null) {
      values.put("`tag`", model.getTag());
    } else {
      values.putNull("`tag`");
    }

    values.put("`updateTime`", model.getUpdateTime());
  }

  @Override
  public final void bindToContentValues(ContentValues values, CacheModel model) {
    // Full binding adds id first and then reuses the insert binding for the other four columns.
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, CacheModel model,
                                    int start) {
    // Positions are offset by start: with start 0 the four values fill placeholders 1 to 4 of the
    // insert query, and with start 1 they fill 2 to 5, after the id.
    if (model.getData() != null) {
      sqLiteStatement.bindString(start + 1, model.getData());
    } else {
      sqLiteStatement.bindNull(start + 1);
    }

    if (model.getAction() != null) {
      sqLiteStatement.bindString(start + 2, model.getAction());
    } else {
      sqLiteStatement.bindNull(start + 2);
    }

    if (model.getTag() != null) {
      sqLiteStatement.bindString(start + 3, model.getTag());
    } else {
      sqLiteStatement.bindNull(start + 3);
    }

    sqLiteStatement.bindLong(start + 4, model.getUpdateTime());
  }

  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement, CacheModel model) {
    // The id takes placeholder 1 of the compiled five-column query, so the remaining fields are
    // bound with start 1.
    sqLiteStatement.bindLong(1, model.id);
    bindToInsertStatement(sqLiteStatement, model, 1);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, CacheModel model) {
    int index_id = cursor.getColumnIndex("id");
    // A column missing from the cursor (index -1) or holding NULL falls back to 0 or null instead
    // of throwing.
    if(index_id != -1 && !cursor.isNull(index_id)) {
      model.id = cursor.getInt(index_id);
    } else {
      model.id = 0;
    }

    int index_data = cursor.getColumnIndex("data");
    if(index_data != -1 && !cursor.isNull(index_data)) {
      model.setData(cursor.getString(index_data));
    } else {
      model.setData(null);
    }

    int index_action = cursor.getColumnIndex("action");
    if(index_action != -1 && !cursor.isNull(index_action)) {
      model.setAction(cursor.getString(index_action));
    } else {
      model.setAction(null);
    }

    int index_tag = cursor.getColumnIndex("tag");
    if(index_tag != -1 && !cursor.isNull(index_tag)) {
      model.setTag(cursor.getString(index_tag));
    } else {
      model.setTag(null);
    }

    int index_updateTime = cursor.getColumnIndex("updateTime");
    if(index_updateTime != -1 && !cursor.isNull(index_updateTime)) {
      model.setUpdateTime(cursor.getLong(index_updateTime));
    } else {
      model.setUpdateTime(0);
    }
  }

  @Override
  public final boolean exists(CacheModel model) {
    // An id of 0 means the row was never inserted, so the count query is skipped and false is
    // returned.
    return model.id > 0 && new Select(Method.count())
    .from(CacheModel.class).where(getPrimaryConditionClause(model)).count() > 0L;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(CacheModel model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(CacheModel_Table.id.eq(model.id));
    return clause;
  }

  @Override
  public final CacheModel newInstance() {
    return new CacheModel();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    return CacheModel_Table.getProperty(columnName);
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Used when the id is bound explicitly; getInsertStatementQuery omits id for auto-increment
    // inserts.
    return "INSERT INTO `CacheModel`(`id`,`data`,`action`,`tag`,`updateTime`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `CacheModel`(`id` INTEGER,`data` TEXT,`action` TEXT,`tag` TEXT,`updateTime` INTEGER, PRIMARY KEY(`id`));";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `CacheModel`(`data`,`action`,`tag`,`updateTime`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    return "`CacheModel`";
  }
}
