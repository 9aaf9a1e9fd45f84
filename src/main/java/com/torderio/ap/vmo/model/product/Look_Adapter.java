/*
 * Maps Look's six string fields to the `Look` table for DBFlow. It binds the fields for inserts
 * and updates, reads them back from a cursor, and builds the id-only condition used by exists. The
 * column order id, name, image, articleId, types, categoriesOrder is shared by the creation query,
 * the insert query's six placeholders and the bind indexes, so any change must be made in all of
 * them together.
 */
package com.torderio.ap.vmo.model.product;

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
public final class Look_Adapter extends ModelAdapter<Look> {
  /**
   * The holder argument is not used; the adapter keeps no state.
   */
  public Look_Adapter(DatabaseHolder holder) {
  }

  @Override
  public final Class<Look> getModelClass() {
    return Look.class;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Look model) {
    // A null field is written as an explicit SQL NULL rather than left out, so an update through
    // these values clears that column.
    if (model.id != null) {
      values.put("`id`", model.id);
    } else {
      values.putNull("`id`");
    }
    if (model.getName() != null) {
      values.put("`name`", model.getName());
    } else {
      values.putNull("`name`");
    }
    if (model.getImage() != null) {
      values.put("`image`", model.getImage());
    } else {
      values.putNull("`image`");
    }
    if (model.getArticleId() != null) {
      values.put("`articleId`", model.getArticleId());
    } else {
      values.putNull("`articleId`");
    }
    if (model.getTypes() != null) {
      values.put("`types`", model.getTypes());
    } else {
      values.putNull("`types`");
    }
    if (model.getCategoriesOrder() != null) {
      values.put("`categoriesOrder`", model.getCategoriesOrder());
    } else {
      values.putNull("`categoriesOrder`");
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, Look model) {
    // Updates reuse the insert binding, so every update rewrites all six columns, including id.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, Look model,
      int start) {
    // Statement indexes are 1-based and offset by start. With start 0, id binds to 1 and
    // categoriesOrder to 6, matching the placeholder order of getInsertStatementQuery.
    if (model.id != null) {
      sqLiteStatement.bindString(start + 1, model.id);
    } else {
      sqLiteStatement.bindNull(start + 1);
    }
    if (model.getName() != null) {
      sqLiteStatement.bindString(start + 2, model.getName());
    } else {
      sqLiteStatement.bindNull(start + 2);
    }
    if (model.getImage() != null) {
      sqLiteStatement.bindString(start + 3, model.getImage());
    } else {
      sqLiteStatement.bindNull(start + 3);
    }
    if (model.getArticleId() != null) {
      sqLiteStatement.bindString(start + 4, model.getArticleId());
    } else {
      sqLiteStatement.bindNull(start + 4);
    }
    if (model.getTypes() != null) {
      sqLiteStatement.bindString(start + 5, model.getTypes());
    } else {
      sqLiteStatement.bindNull(start + 5);
    }
    if (model.getCategoriesOrder() != null) {
      sqLiteStatement.bindString(start + 6, model.getCategoriesOrder());
    } else {
      sqLiteStatement.bindNull(start + 6);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement, Look model) {
    bindToInsertStatement(sqLiteStatement, model, 0);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, Look model) {
    // Columns are looked up by name. A column missing from the cursor (index -1) and a NULL value
    // both set the field to null, so a partial projection resets the fields it leaves out.
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.id = cursor.getString(index_id);
    } else {
      model.id = null;
    }
    int index_name = cursor.getColumnIndex("name");
    if (index_name != -1 && !cursor.isNull(index_name)) {
      model.setName(cursor.getString(index_name));
    } else {
      model.setName(null);
    }
    int index_image = cursor.getColumnIndex("image");
    if (index_image != -1 && !cursor.isNull(index_image)) {
      model.setImage(cursor.getString(index_image));
    } else {
      model.setImage(null);
    }
    int index_articleId = cursor.getColumnIndex("articleId");
    if (index_articleId != -1 && !cursor.isNull(index_articleId)) {
      model.setArticleId(cursor.getString(index_articleId));
    } else {
      model.setArticleId(null);
    }
    int index_types = cursor.getColumnIndex("types");
    if (index_types != -1 && !cursor.isNull(index_types)) {
      model.setTypes(cursor.getString(index_types));
    } else {
      model.setTypes(null);
    }
    int index_categoriesOrder = cursor.getColumnIndex("categoriesOrder");
    if (index_categoriesOrder != -1 && !cursor.isNull(index_categoriesOrder)) {
      model.setCategoriesOrder(cursor.getString(index_categoriesOrder));
    } else {
      model.setCategoriesOrder(null);
    }
  }

  @Override
  public final boolean exists(Look model) {
    // Counts rows whose id equals the model's id; any count above zero means the look exists.
    return new Select(Method.count()).from(Look.class).where(getPrimaryConditionClause(model)).count() > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(Look model) {
    ConditionGroup clause = ConditionGroup.clause();
    // id is the only primary-key column, so two looks with the same id are the same row.
    clause.and(Look_Table.id.eq(model.id));
    return clause;
  }

  @Override
  public final Look newInstance() {
    return new Look();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    return Look_Table.getProperty(columnName);
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Look`(`id`,`name`,`image`,`articleId`,`types`,`categoriesOrder`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Every column is TEXT. Because of IF NOT EXISTS, changing this text does not alter a table
    // that already exists.
    return "CREATE TABLE IF NOT EXISTS `Look`(`id` TEXT,`name` TEXT,`image` TEXT,`articleId` TEXT,`types` TEXT,`categoriesOrder` TEXT, PRIMARY KEY(`id`));";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `Look`(`id`,`name`,`image`,`articleId`,`types`,`categoriesOrder`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    // The backticks match the quoted names used in the queries above.
    return "`Look`";
  }
}
