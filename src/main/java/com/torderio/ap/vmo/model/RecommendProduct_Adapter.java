/*
 * Maps RecommendProduct objects to and from the `RecommendProduct` SQLite table for DBFlow's
 * ModelAdapter. All six columns are strings, and `sku_id` is the primary key that the model itself
 * supplies. Writes go either through ContentValues or through a positional statement, and both
 * follow the column order of the insert query. Reads look up cursor columns by name. The existence
 * check counts rows that match the key clause, and because no column is auto-assigned, the insert
 * and compiled queries are the same.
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

public final class RecommendProduct_Adapter extends ModelAdapter<RecommendProduct> {

  
  public RecommendProduct_Adapter(DatabaseHolder holder) {
    
  }

  @Override
  public final Class<RecommendProduct> getModelClass() {
    return RecommendProduct.class;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, RecommendProduct model) {
        // A null field is written as an explicit NULL instead of leaving the key out, so an update
        // clears that column rather than keeping its old value.
        if (model.getSku_id() != null) {
      values.put("`sku_id`", model.getSku_id());
        } else {
      values.putNull("`sku_id`");
    }    if (model.getP_product_id() != null) {
      values.put("`p_product_id`", model.getP_product_id());
        } else {
      values.putNull("`p_product_id`");
    }    if (model.getP_sku_id() != null) {
      values.put("`p_sku_id`", model.getP_sku_id());
        } else {
      values.putNull("`p_sku_id`");
    }    if (model.getName() != null) {
      values.put("`name`", model.getName());
        } else {
      values.putNull("`name`");
    }    if (model.getImage_thumbnail() != null) {
      values.put("`image_thumbnail`", model.getImage_thumbnail());
        } else {
      values.putNull("`image_thumbnail`");
    }    if (model.getCategory() != null) {
      values.put("`category`", model.getCategory());
        } else {
      values.putNull("`category`");
    }  }

  @Override
  public final void bindToContentValues(ContentValues values, RecommendProduct model) {
    // Update values are the same as insert values because the key `sku_id` is already one of the
    // insert columns.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, RecommendProduct model, int start) {
        // Placeholders are 1-based and shifted by start, so with start 0, sku_id binds to 1 and
        // category to 6, matching the column order in getInsertStatementQuery.
        if (model.getSku_id() != null) {
      statement.bindString(1 + start, model.getSku_id());
        } else {
      statement.bindNull(1 + start);
    }    if (model.getP_product_id() != null) {
      statement.bindString(2 + start, model.getP_product_id());
        } else {
      statement.bindNull(2 + start);
    }    if (model.getP_sku_id() != null) {
      statement.bindString(3 + start, model.getP_sku_id());
        } else {
      statement.bindNull(3 + start);
    }    if (model.getName() != null) {
      statement.bindString(4 + start, model.getName());
        } else {
      statement.bindNull(4 + start);
    }    if (model.getImage_thumbnail() != null) {
      statement.bindString(5 + start, model.getImage_thumbnail());
        } else {
      statement.bindNull(5 + start);
    }    if (model.getCategory() != null) {
      statement.bindString(6 + start, model.getCategory());
        } else {
      statement.bindNull(6 + start);
    }  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, RecommendProduct model) {
    // Offset 0 is used because the compiled query lists exactly the same six columns as the insert
    // query.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, RecommendProduct model) {
        // Columns are found by name, so a cursor whose projection lacks a column (index -1) sets
        // that field to null instead of failing, and an SQL NULL also becomes null.
        int index_sku_id = cursor.getColumnIndex("sku_id");
    if (index_sku_id != -1 && !cursor.isNull(index_sku_id)) {
      model.setSku_id(cursor.getString(index_sku_id));
    } else {
      model.setSku_id(null);
    }    int index_p_product_id = cursor.getColumnIndex("p_product_id");
    if (index_p_product_id != -1 && !cursor.isNull(index_p_product_id)) {
      model.setP_product_id(cursor.getString(index_p_product_id));
    } else {
      model.setP_product_id(null);
    }    int index_p_sku_id = cursor.getColumnIndex("p_sku_id");
    if (index_p_sku_id != -1 && !cursor.isNull(index_p_sku_id)) {
      model.setP_sku_id(cursor.getString(index_p_sku_id));
    } else {
      model.setP_sku_id(null);
    }    int index_name = cursor.getColumnIndex("name");
    if (index_name != -1 && !cursor.isNull(index_name)) {
      model.setName(cursor.getString(index_name));
    } else {
      model.setName(null);
    }    int index_image_thumbnail = cursor.getColumnIndex("image_thumbnail");
    if (index_image_thumbnail != -1 && !cursor.isNull(index_image_thumbnail)) {
      model.setImage_thumbnail(cursor.getString(index_image_thumbnail));
    } else {
      model.setImage_thumbnail(null);
    }    int index_category = cursor.getColumnIndex("category");
    if (index_category != -1 && !cursor.isNull(index_category)) {
      model.setCategory(cursor.getString(index_category));
    } else {
      model.setCategory(null);
    }  }

  @Override
  public final boolean exists(RecommendProduct model) {
    // Returns true when at least one row has the same sku_id as the model.
    return new Select(Method.count()).from(RecommendProduct.class).where(getPrimaryConditionClause(model)).count() > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(RecommendProduct model) {
    ConditionGroup clause = ConditionGroup.clause();
    // The key clause uses sku_id alone, so rows are matched, updated and deleted by that column
    // only.
    clause.and(RecommendProduct_Table.sku_id.eq(model.getSku_id()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes repeated creation harmless, and the PRIMARY KEY on sku_id stops two rows
    // from sharing a sku_id.
    return "CREATE TABLE IF NOT EXISTS `RecommendProduct`(`sku_id` TEXT,`p_product_id` TEXT,`p_sku_id` TEXT,`name` TEXT,`image_thumbnail` TEXT,`category` TEXT, PRIMARY KEY(`sku_id`));";
  }

  @Override
  public final RecommendProduct newInstance() {
    return new RecommendProduct();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    // Delegates to the table class, which throws IllegalArgumentException for a name that is not
    // one of this table's columns.
    return RecommendProduct_Table.getProperty(name);
  }

  @Override
  public final String getInsertStatementQuery() {
    // The column order here fixes the placeholder indices that bindToInsertStatement uses.
    return "INSERT INTO `RecommendProduct`(`sku_id`,`p_product_id`,`p_sku_id`,`name`,`image_thumbnail`,`category`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Identical to the insert query because no auto-assigned column has to be added.
    return "INSERT INTO `RecommendProduct`(`sku_id`,`p_product_id`,`p_sku_id`,`name`,`image_thumbnail`,`category`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    // Returned backtick-quoted, in the same form as the names in the SQL strings above.
    return "`RecommendProduct`";
  }
}
