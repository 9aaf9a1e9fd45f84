/*
 * DBFlow adapter that maps LookSharesBean objects to the LookSharesBean table, binding fields to
 * ContentValues or prepared statements, reading rows from a Cursor and supplying the SQL. Its
 * primary key is a caller-supplied text id rather than an auto-increment value, so every insert
 * path writes id along with the image and the creation time. The binding order must match the
 * three placeholders of the SQL strings.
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

public final class LookSharesBean_Adapter extends ModelAdapter<LookSharesBean> {
  /**
   * Creates an instance of {@link ModelAdapter} using the specified {@link DatabaseHolder}.
   *
   * @param databaseHolder The {@link DatabaseHolder} that contains this instance.
   */
  public LookSharesBean_Adapter(DatabaseHolder databaseHolder) {
  }

  @Override
  public final Class<LookSharesBean> getModelClass() {
    return LookSharesBean.class;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, LookSharesBean model) {
    // A null id is stored as NULL rather than skipped; id is the primary key, so lookups by id
    // rely on it being set.
    if (model.getId() != null) {
      values.put("`id`", model.getId());
    } else {
      values.putNull("`id`");
    }

    if (model.getLook_share_image() != null) {
      values.put("`look_share_image`", model.getLook_share_image());
    } else {
      values.putNull("`look_share_image`");
    }

    values.put("`createdTime`", model.getCreatedTime());
  }

  @Override
  public final void bindToContentValues(ContentValues values, LookSharesBean model) {
    // Insert values already contain id, so full binding has nothing to add.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, LookSharesBean model,
                                    int start) {
    // With start 0 the values fill placeholders 1, 2 and 3 in the order id, look_share_image,
    // createdTime.
    if (model.getId() != null) {
      sqLiteStatement.bindString(start + 1, model.getId());
    } else {
      sqLiteStatement.bindNull(start + 1);
    }

    if (model.getLook_share_image() != null) {
      sqLiteStatement.bindString(start + 2, model.getLook_share_image());
    } else {
      sqLiteStatement.bindNull(start + 2);
    }

    sqLiteStatement.bindLong(start + 3, model.getCreatedTime());
  }

  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement, LookSharesBean model) {
    // Offset 0 because id is already part of the insert binding, unlike an adapter with an
    // auto-increment key.
    bindToInsertStatement(sqLiteStatement, model, 0);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, LookSharesBean model) {
    int index_id = cursor.getColumnIndex("id");
    if(index_id != -1 && !cursor.isNull(index_id)) {
      model.setId(cursor.getString(index_id));
    } else {
      model.setId(null);
    }

    int index_look_share_image = cursor.getColumnIndex("look_share_image");
    if(index_look_share_image != -1 && !cursor.isNull(index_look_share_image)) {
      model.setLook_share_image(cursor.getString(index_look_share_image));
    } else {
      model.setLook_share_image(null);
    }

    // A missing or NULL createdTime loads as 0, just as missing strings load as null.
    int index_createdTime = cursor.getColumnIndex("createdTime");
    if(index_createdTime != -1 && !cursor.isNull(index_createdTime)) {
      model.setCreatedTime(cursor.getLong(index_createdTime));
    } else {
      model.setCreatedTime(0);
    }
  }

  @Override
  public final boolean exists(LookSharesBean model) {
    // No id precheck is made here, so each call runs a count query on the id.
    return new Select(Method.count())
    .from(LookSharesBean.class).where(getPrimaryConditionClause(model)).count() > 0L;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(LookSharesBean model) {
    ConditionGroup clause = ConditionGroup.clause();
    // The primary key clause matches on id alone.
    clause.and(LookSharesBean_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final LookSharesBean newInstance() {
    return new LookSharesBean();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    return LookSharesBean_Table.getProperty(columnName);
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Identical to the insert query, since the id is always bound explicitly.
    return "INSERT INTO `LookSharesBean`(`id`,`look_share_image`,`createdTime`) VALUES (?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `LookSharesBean`(`id` TEXT,`look_share_image` TEXT,`createdTime` INTEGER, PRIMARY KEY(`id`));";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `LookSharesBean`(`id`,`look_share_image`,`createdTime`) VALUES (?,?,?)";
  }

  @Override
  public final String getTableName() {
    return "`LookSharesBean`";
  }
}
