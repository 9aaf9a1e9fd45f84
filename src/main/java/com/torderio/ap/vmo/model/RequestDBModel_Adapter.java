/*
 * Maps RequestDBModel objects to and from the `RequestDBModel` table, whose integer id key is
 * assigned by the database. The insert path leaves id out, so SQLite picks the value, and
 * updateAutoIncrement then writes it back into the model. The full-row path (bindToContentValues,
 * bindToStatement, the compiled query) puts id first and shifts the other columns by one. Reads go
 * by column name, and exists skips the query unless the id is positive.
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

public final class RequestDBModel_Adapter extends ModelAdapter<RequestDBModel> {

  
  public RequestDBModel_Adapter(DatabaseHolder holder) {
    
  }

  @Override
  public final Class<RequestDBModel> getModelClass() {
    return RequestDBModel.class;
  }

  @Override
  public final void updateAutoIncrement(RequestDBModel model, Number id) {
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(RequestDBModel model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // The unquoted name of the key column, which the insert query leaves out.
    return "id";
  }

  @Override
  public final void bindToInsertValues(ContentValues values, RequestDBModel model) {
        // id is not bound here because getInsertStatementQuery lists only the four text columns.
        if (model.requestMothed != null) {
      values.put("`requestMothed`", model.requestMothed);
        } else {
      values.putNull("`requestMothed`");
    }    if (model.requestParamClass != null) {
      values.put("`requestParamClass`", model.requestParamClass);
        } else {
      values.putNull("`requestParamClass`");
    }    if (model.requestContent != null) {
      values.put("`requestContent`", model.requestContent);
        } else {
      values.putNull("`requestContent`");
    }    if (model.requestStatus != null) {
      values.put("`requestStatus`", model.requestStatus);
        } else {
      values.putNull("`requestStatus`");
    }  }

  @Override
  public final void bindToContentValues(ContentValues values, RequestDBModel model) {
    // The full-row values add the id before the other columns, so the row keeps its existing key.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, RequestDBModel model, int start) {
        // With start 1 from bindToStatement, requestMothed lands at 2 and requestStatus at 5 after
        // id at 1; with start 0 they fill placeholders 1–4 of the insert query.
        if (model.requestMothed != null) {
      statement.bindString(1 + start, model.requestMothed);
        } else {
      statement.bindNull(1 + start);
    }    if (model.requestParamClass != null) {
      statement.bindString(2 + start, model.requestParamClass);
        } else {
      statement.bindNull(2 + start);
    }    if (model.requestContent != null) {
      statement.bindString(3 + start, model.requestContent);
        } else {
      statement.bindNull(3 + start);
    }    if (model.requestStatus != null) {
      statement.bindString(4 + start, model.requestStatus);
        } else {
      statement.bindNull(4 + start);
    }  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, RequestDBModel model) {
    // id goes in placeholder 1 to match the compiled query, which lists id first.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, RequestDBModel model) {
        // A missing or NULL id becomes 0, the same value an unsaved model has.
        int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.setId(cursor.getLong(index_id));
    } else {
      model.setId(0);
    }    int index_requestMothed = cursor.getColumnIndex("requestMothed");
    if (index_requestMothed != -1 && !cursor.isNull(index_requestMothed)) {
      model.requestMothed = cursor.getString(index_requestMothed);
    } else {
      model.requestMothed = null;
    }    int index_requestParamClass = cursor.getColumnIndex("requestParamClass");
    if (index_requestParamClass != -1 && !cursor.isNull(index_requestParamClass)) {
      model.requestParamClass = cursor.getString(index_requestParamClass);
    } else {
      model.requestParamClass = null;
    }    int index_requestContent = cursor.getColumnIndex("requestContent");
    if (index_requestContent != -1 && !cursor.isNull(index_requestContent)) {
      model.requestContent = cursor.getString(index_requestContent);
    } else {
      model.requestContent = null;
    }    int index_requestStatus = cursor.getColumnIndex("requestStatus");
    if (index_requestStatus != -1 && !cursor.isNull(index_requestStatus)) {
      model.requestStatus = cursor.getString(index_requestStatus);
    } else {
      model.requestStatus = null;
    }  }

  @Override
  public final boolean exists(RequestDBModel model) {
    // The id > 0 test short-circuits, so a model that has no key yet returns false without
    // querying the database.
    return model.getId() > 0 && new Select(Method.count()).from(RequestDBModel.class).where(getPrimaryConditionClause(model)).count() > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(RequestDBModel model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Matches on id alone, the only key column.
    clause.and(RequestDBModel_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // In SQLite an INTEGER PRIMARY KEY stands for the rowid, so an insert that leaves id out
    // receives the next rowid.
    return "CREATE TABLE IF NOT EXISTS `RequestDBModel`(`id` INTEGER,`requestMothed` TEXT,`requestParamClass` TEXT,`requestContent` TEXT,`requestStatus` TEXT, PRIMARY KEY(`id`));";
  }

  @Override
  public final RequestDBModel newInstance() {
    return new RequestDBModel();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return RequestDBModel_Table.getProperty(name);
  }

  @Override
  public final String getInsertStatementQuery() {
    // Four columns without id, used when the database assigns the key.
    return "INSERT INTO `RequestDBModel`(`requestMothed`,`requestParamClass`,`requestContent`,`requestStatus`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Five columns with id first, in the order bindToStatement binds them.
    return "INSERT INTO `RequestDBModel`(`id`,`requestMothed`,`requestParamClass`,`requestContent`,`requestStatus`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    return "`RequestDBModel`";
  }
}
