/*
 * Maps Customer objects to and from rows of the Customer SQLite table for DBFlow. Writes pass
 * through bindToInsertValues or bindToInsertStatement, and reads pass through loadFromCursor. The
 * integer id is the primary key used by exists and getPrimaryConditionClause. The seven columns
 * keep one order across the bind methods, the insert SQL and the CREATE TABLE SQL, so a column
 * change must be made in all of them.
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

public final class Customer_Adapter extends ModelAdapter<Customer> {

  public Customer_Adapter(DatabaseHolder holder) {
  }

  @Override
  public final Class<Customer> getModelClass() {
    return  Customer.class;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Customer model) {
    values.put("`id`", model.getId());

    if (model.getAvatarUrl() != null) {
      values.put("`avatarUrl`", model.getAvatarUrl());
    } else {
      values.putNull("`avatarUrl`");
    }

    if (model.getMobile() != null) {
      values.put("`mobile`", model.getMobile());
    } else {
      values.putNull("`mobile`");
    }

    if (model.getName() != null) {
      values.put("`name`", model.getName());
    } else {
      values.putNull("`name`");
    }

    values.put("`updatedDate`", model.getUpdatedDate());

    if (model.getHeaderWord() != null) {
      values.put("`headerWord`", model.getHeaderWord());
    } else {
      values.putNull("`headerWord`");
    }

    values.put("`sort`", model.getSort());
  }

  @Override
  public final void bindToContentValues(ContentValues values, Customer model) {
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, Customer model, int start) {
    sqLiteStatement.bindLong(1 + start, model.getId());

    if (model.getAvatarUrl() != null) {
      sqLiteStatement.bindString(2 + start, model.getAvatarUrl());
    } else {
      sqLiteStatement.bindNull(2 + start);
    }

    if (model.getMobile() != null) {
      sqLiteStatement.bindString(3 + start, model.getMobile());
    } else {
      sqLiteStatement.bindNull(3 + start);
    }

    if (model.getName() != null) {
      sqLiteStatement.bindString(4 + start, model.getName());
    } else {
      sqLiteStatement.bindNull(4 + start);
    }

    sqLiteStatement.bindLong(5 + start, model.getUpdatedDate());

    if (model.getHeaderWord() != null) {
      sqLiteStatement.bindString(6 + start, model.getHeaderWord());
    } else {
      sqLiteStatement.bindNull(6 + start);
    }

    sqLiteStatement.bindLong(7 + start, model.getSort());
  }

  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement, Customer model) {
    // Offset 0 aligns the first field with the first placeholder.
    bindToInsertStatement(sqLiteStatement, model, 0);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, Customer model) {
    int index_id = cursor.getColumnIndex("id");
    if(index_id != -1 && !cursor.isNull(index_id)) {
      model.setId(cursor.getInt(index_id));
    } else {
      model.setId( 0);
    }

    int index_avatarUrl = cursor.getColumnIndex("avatarUrl");
    if(index_avatarUrl != -1 && !cursor.isNull(index_avatarUrl)) {
      model.setAvatarUrl(cursor.getString(index_avatarUrl));
    } else {
      model.setAvatarUrl(null);
    }

    int index_mobile = cursor.getColumnIndex("mobile");
    if(index_mobile != -1 && !cursor.isNull(index_mobile)) {
      model.setMobile(cursor.getString(index_mobile));
    } else {
      model.setMobile(null);
    }

    int index_name = cursor.getColumnIndex("name");
    if(index_name != -1 && !cursor.isNull(index_name)) {
      model.setName(cursor.getString(index_name));
    } else {
      model.setName(null);
    }

    int index_updatedDate = cursor.getColumnIndex("updatedDate");
    if(index_updatedDate != -1 && !cursor.isNull(index_updatedDate)) {
      model.setUpdatedDate(cursor.getLong(index_updatedDate));
    } else {
      model.setUpdatedDate( 0);
    }

    int index_headerWord = cursor.getColumnIndex("headerWord");
    if(index_headerWord != -1 && !cursor.isNull(index_headerWord)) {
      model.setHeaderWord(cursor.getString(index_headerWord));
    } else {
      model.setHeaderWord(null);
    }

    int index_sort = cursor.getColumnIndex("sort");
    if(index_sort != -1 && !cursor.isNull(index_sort)) {
      model.setSort(cursor.getInt(index_sort));
    } else {
      model.setSort( 0);
    }
  }

  @Override
  public final boolean exists(Customer model) {
    // Counts rows whose id equals the model's id; a count above 0 means the row exists.
    return new Select(Method.count()).from(Customer.class).where(getPrimaryConditionClause(model)).count() > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(Customer model) {
    final ConditionGroup clause = ConditionGroup.clause();
    // id is the only primary-key column, so this one equality identifies the row.
    clause.and(Customer_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final Customer newInstance() {
    return new  Customer();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return Customer_Table.getProperty(name);
  }

  @Override
  public final String getCompiledStatementQuery() {
    // This is identical to getInsertStatementQuery, and its seven placeholders follow the bind
    // order of bindToInsertStatement.
    return  "INSERT INTO `Customer`(`id`,`avatarUrl`,`mobile`,`name`,`updatedDate`,`headerWord`,`sort`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // id, updatedDate and sort are INTEGER and the rest are TEXT. IF NOT EXISTS makes rerunning
    // this on an existing table a no-op.
    return  "CREATE TABLE IF NOT EXISTS `Customer`(`id` INTEGER,`avatarUrl` TEXT,`mobile` TEXT,`name` TEXT,`updatedDate` INTEGER,`headerWord` TEXT,`sort` INTEGER, PRIMARY KEY(`id`));";
  }

  @Override
  public final String getInsertStatementQuery() {
    return  "INSERT INTO `Customer`(`id`,`avatarUrl`,`mobile`,`name`,`updatedDate`,`headerWord`,`sort`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    return "`"+"Customer"+"`";
  }
}
