/*
 * Maps ProductInfo objects to the `ProductInfo` SQLite table for DBFlow. It writes a model into
 * ContentValues or into a prepared statement, and it fills a model from a Cursor. Insert and
 * update both write the same nine columns. The id column is the primary key and the only field
 * used to identify a row. The table schema, the bind positions and the column order of the insert
 * SQL must stay in step with one another.
 */
package com.torderio.ap.vmo.model.wishlist;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;

public final class ProductInfo_Adapter extends ModelAdapter<ProductInfo> {
  public ProductInfo_Adapter(DatabaseHolder holder) {
  }

  @Override
  public final Class<ProductInfo> getModelClass() {
    return ProductInfo.class;
  }

  @Override
  public final String getTableName() {
    return "`ProductInfo`";
  }

  /**
   * Delegates to ProductInfo_Table, so an unknown column name throws IllegalArgumentException
   * there.
   */
  @Override
  public final BaseProperty getProperty(String columnName) {
    return ProductInfo_Table.getProperty(columnName);
  }

  @Override
  public final ProductInfo newInstance() {
    return new ProductInfo();
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, ProductInfo model) {
    if (model.getId() != null) {
      contentValues.put("`id`", model.getId());
    } else {
      contentValues.putNull("`id`");
    }
    if (model.getName() != null) {
      contentValues.put("`name`", model.getName());
    } else {
      contentValues.putNull("`name`");
    }
    if (model.getPrice() != null) {
      contentValues.put("`price`", model.getPrice());
    } else {
      contentValues.putNull("`price`");
    }
    if (model.getPrice_unit() != null) {
      contentValues.put("`price_unit`", model.getPrice_unit());
    } else {
      contentValues.putNull("`price_unit`");
    }
    if (model.getImage_thumbnail() != null) {
      contentValues.put("`image_thumbnail`", model.getImage_thumbnail());
    } else {
      contentValues.putNull("`image_thumbnail`");
    }
    contentValues.put("`quantity`", model.getQuantity());
    contentValues.put("`selectedType`", model.getSelectedType());
    contentValues.put("`add2WishTime`", model.getAdd2WishTime());
    contentValues.put("`addedWish`", model.getAddedWish());
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, ProductInfo model) {
    // Content values use the same column set as an insert, so an update also rewrites id along
    // with every other column.
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ProductInfo model,
      int start) {
    if (model.getId() != null) {
      statement.bindString(start + 1, model.getId());
    } else {
      statement.bindNull(start + 1);
    }
    if (model.getName() != null) {
      statement.bindString(start + 2, model.getName());
    } else {
      statement.bindNull(start + 2);
    }
    if (model.getPrice() != null) {
      statement.bindString(start + 3, model.getPrice());
    } else {
      statement.bindNull(start + 3);
    }
    if (model.getPrice_unit() != null) {
      statement.bindString(start + 4, model.getPrice_unit());
    } else {
      statement.bindNull(start + 4);
    }
    if (model.getImage_thumbnail() != null) {
      statement.bindString(start + 5, model.getImage_thumbnail());
    } else {
      statement.bindNull(start + 5);
    }
    // Primitive fields are never bound as NULL; the int fields are widened to long for bindLong.
    statement.bindLong(start + 6, model.getQuantity());
    statement.bindLong(start + 7, model.getSelectedType());
    statement.bindLong(start + 8, model.getAdd2WishTime());
    statement.bindLong(start + 9, model.getAddedWish());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, ProductInfo model) {
    // With an offset of 0 the values fill parameters 1 to 9 of the single-row insert.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, ProductInfo model) {
    int index_id = cursor.getColumnIndex("id");
    if(index_id != -1 && !cursor.isNull(index_id)) {
      model.setId(cursor.getString(index_id));
    } else {
      model.setId(null);
    }
    int index_name = cursor.getColumnIndex("name");
    if(index_name != -1 && !cursor.isNull(index_name)) {
      model.setName(cursor.getString(index_name));
    } else {
      model.setName(null);
    }
    int index_price = cursor.getColumnIndex("price");
    if(index_price != -1 && !cursor.isNull(index_price)) {
      model.setPrice(cursor.getString(index_price));
    } else {
      model.setPrice(null);
    }
    int index_price_unit = cursor.getColumnIndex("price_unit");
    if(index_price_unit != -1 && !cursor.isNull(index_price_unit)) {
      model.setPrice_unit(cursor.getString(index_price_unit));
    } else {
      model.setPrice_unit(null);
    }
    int index_image_thumbnail = cursor.getColumnIndex("image_thumbnail");
    if(index_image_thumbnail != -1 && !cursor.isNull(index_image_thumbnail)) {
      model.setImage_thumbnail(cursor.getString(index_image_thumbnail));
    } else {
      model.setImage_thumbnail(null);
    }
    int index_quantity = cursor.getColumnIndex("quantity");
    if(index_quantity != -1 && !cursor.isNull(index_quantity)) {
      model.setQuantity(cursor.getInt(index_quantity));
    } else {
      model.setQuantity(0);
    }
    int index_selectedType = cursor.getColumnIndex("selectedType");
    if(index_selectedType != -1 && !cursor.isNull(index_selectedType)) {
      model.setSelectedType(cursor.getInt(index_selectedType));
    } else {
      model.setSelectedType(0);
    }
    int index_add2WishTime = cursor.getColumnIndex("add2WishTime");
    if(index_add2WishTime != -1 && !cursor.isNull(index_add2WishTime)) {
      model.setAdd2WishTime(cursor.getLong(index_add2WishTime));
    } else {
      model.setAdd2WishTime(0l);
    }
    int index_addedWish = cursor.getColumnIndex("addedWish");
    if(index_addedWish != -1 && !cursor.isNull(index_addedWish)) {
      model.setAddedWish(cursor.getInt(index_addedWish));
    } else {
      model.setAddedWish(0);
    }
  }

  @Override
  public final boolean exists(ProductInfo model) {
    // Runs a COUNT query filtered by the primary-key clause and treats any positive count as
    // present.
    return new Select(Method.count()).from(ProductInfo.class).where(getPrimaryConditionClause(model)).count() > 0L;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(ProductInfo model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(ProductInfo_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // Every column is nullable, and quantity, selectedType, add2WishTime and addedWish are stored
    // as INTEGER, which loadFromCursor reads with getInt or getLong.
    return "CREATE TABLE IF NOT EXISTS `ProductInfo`(`id` TEXT,`name` TEXT,`price` TEXT,`price_unit` TEXT,`image_thumbnail` TEXT,`quantity` INTEGER,`selectedType` INTEGER,`add2WishTime` INTEGER,`addedWish` INTEGER, PRIMARY KEY(`id`));";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `ProductInfo`(`id`,`name`,`price`,`price_unit`,`image_thumbnail`,`quantity`,`selectedType`,`add2WishTime`,`addedWish`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Identical to the insert query, so compiled inserts and plain inserts bind the same nine
    // parameters.
    return "INSERT INTO `ProductInfo`(`id`,`name`,`price`,`price_unit`,`image_thumbnail`,`quantity`,`selectedType`,`add2WishTime`,`addedWish`) VALUES (?,?,?,?,?,?,?,?,?)";
  }
}
