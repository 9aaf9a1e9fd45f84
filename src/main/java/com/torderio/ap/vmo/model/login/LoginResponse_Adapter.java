/*
 * Maps LoginResponse objects to and from the `LoginResponse` SQLite table through DBFlow's
 * ModelAdapter contract. Writes go through either ContentValues or a prepared statement, and both
 * reach the shared bindToInsert* helpers. Those helpers also save the attached ProfileBean and
 * BCProfile and store their keys as foreign-key text columns. Reads go the other way:
 * loadFromCursor fills the scalar fields, then runs one extra query per non-null foreign key to
 * fetch the related row. The integer id is the auto-increment primary key; the database assigns it
 * on insert, and updateAutoIncrement copies it back into the model.
 */
package com.torderio.ap.vmo.model.login;

import android.content.ContentValues;
import android.database.Cursor;

import com.torderio.ap.vmo.model.user.BCProfile;
import com.torderio.ap.vmo.model.user.BCProfile_Table;
import com.torderio.ap.vmo.model.user.ProfileBean;
import com.torderio.ap.vmo.model.user.ProfileBean_Table;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;

public final class LoginResponse_Adapter extends ModelAdapter<LoginResponse> {
  /**
   * The holder argument is not used; the adapter needs no state beyond its constant queries.
   */
  public LoginResponse_Adapter(DatabaseHolder holder) {
  }

  @Override
  public final Class<LoginResponse> getModelClass() {
    return LoginResponse.class;
  }

  @Override
  public final String getTableName() {
    return "`LoginResponse`";
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    return LoginResponse_Table.getProperty(columnName);
  }

  /**
   * Called after an insert with the row id the database generated, so later updates and exists
   * checks target that row.
   */
  @Override
  public final void updateAutoIncrement(LoginResponse model, Number id) {
    model.id = id.intValue();
  }

  @Override
  public final Number getAutoIncrementingId(LoginResponse model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  /**
   * Adds the id column first; bindToInsertValues leaves id out so that a plain insert lets the
   * database assign it.
   */
  @Override
  public final void bindToContentValues(ContentValues contentValues, LoginResponse model) {
    contentValues.put("`id`", model.id);
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, LoginResponse model) {
    if (model.getAccess_token() != null) {
      contentValues.put("`access_token`", model.getAccess_token());
    } else {
          contentValues.putNull("`access_token`");
    }

    if (model.getRefresh_token() != null) {
      contentValues.put("`refresh_token`", model.getRefresh_token());
    } else {
          contentValues.putNull("`refresh_token`");
    }

    // Always written because the time is a primitive and cannot be null; a NULL read back becomes
    // 0 in loadFromCursor.
    contentValues.put("`access_token_update_time`", model.getAccess_token_update_time());

    // Stores only the profile's userId as the foreign key, then saves the profile itself, so every
    // bind also writes a ProfileBean row.
    if (model.getProfile() != null){
      if (model.getProfile().userId != null) {
        contentValues.put("`profile_id`", model.getProfile().userId);
      } else {
            contentValues.putNull("`profile_id`");
      }
      model.getProfile().save();
    } else {
          contentValues.putNull("`profile_id`");
    }

    if (model.getBcProfile() != null){
      if (model.getBcProfile().contactID != null) {
        contentValues.put("`bcprofile_id`", model.getBcProfile().contactID);
      } else {
            contentValues.putNull("`bcprofile_id`");
      }
      model.getBcProfile().save();
    } else {
          contentValues.putNull("`bcprofile_id`");
    }

  }

  /**
   * Binds the five non-id columns at positions start+1 to start+5. With start 0 they fill the five
   * placeholders of getInsertStatementQuery. bindToStatement binds id at 1 and passes start 1, so
   * these columns land on positions 2 to 6 of getCompiledStatementQuery.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, LoginResponse model, int start) {
    if (model.getAccess_token() != null) {
      statement.bindString(start + 1, model.getAccess_token());
    } else {
                statement.bindNull(start + 1);
    }
    if (model.getRefresh_token() != null) {
      statement.bindString(start + 2, model.getRefresh_token());
    } else {
                statement.bindNull(start + 2);
    }
    statement.bindLong(start + 3, model.getAccess_token_update_time());
    if (model.getProfile() != null){
      // Here the profile is saved before its userId is read, so the bound key is the value held
      // after the save.
      model.getProfile().save();
      if (model.getProfile().userId != null) {
        statement.bindString(start + 4, model.getProfile().userId);
      } else {
                statement.bindNull(start + 4);
      }
    } else {
            statement.bindNull(start + 4);
    }
    if (model.getBcProfile() != null){
      model.getBcProfile().save();
      if (model.getBcProfile().contactID != null) {
        statement.bindString(start + 5, model.getBcProfile().contactID);
      } else {
                statement.bindNull(start + 5);
      }
    } else {
            statement.bindNull(start + 5);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, LoginResponse model) {
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * A model with an id of 0 or below counts as unsaved without any query; otherwise it exists when
   * a row with its id is counted.
   */
  @Override
  public final boolean exists(LoginResponse model) {
    return model.id > 0 && new Select(Method.count()).from(LoginResponse.class)
    .where(getPrimaryConditionClause(model)).count() > 0;
  }

  @Override
  public final LoginResponse newInstance() {
    return new LoginResponse();
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(LoginResponse model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(LoginResponse_Table.id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `LoginResponse`(`id`,`access_token`,`refresh_token`,`access_token_update_time`,`profile_id`,`bcprofile_id`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `LoginResponse`(`access_token`,`refresh_token`,`access_token_update_time`,`profile_id`,`bcprofile_id`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, LoginResponse model) {
    // getColumnIndex returns -1 when the cursor lacks the column. Absent and NULL columns both
    // reset the field to 0 or null, so a reused model keeps no stale value.
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.id = cursor.getInt(index_id);
    } else {
      model.id = 0;
    }
    int index_access_token = cursor.getColumnIndex("access_token");
    if (index_access_token != -1 && !cursor.isNull(index_access_token)) {
      model.setAccess_token(cursor.getString(index_access_token));
    } else {
       model.setAccess_token(null);
    }
    int index_refresh_token = cursor.getColumnIndex("refresh_token");
    if (index_refresh_token != -1 && !cursor.isNull(index_refresh_token)) {
      model.setRefresh_token(cursor.getString(index_refresh_token));
    } else {
       model.setRefresh_token(null);
    }
    int index_access_token_update_time = cursor.getColumnIndex("access_token_update_time");
    if (index_access_token_update_time != -1 && !cursor.isNull(index_access_token_update_time)) {
      model.setAccess_token_update_time(cursor.getLong(index_access_token_update_time));
    } else {
       model.setAccess_token_update_time(0);
    }
    // Unlike the scalar fields, the profile is left unchanged when its key is absent or NULL.
    // Otherwise a separate query loads the ProfileBean whose userId matches, and querySingle
    // yields null if none does.
    int index_profile_id = cursor.getColumnIndex("profile_id");
    if (index_profile_id != -1 && !cursor.isNull(index_profile_id)){
      model.setProfile(new Select().from(ProfileBean.class).
          where(ProfileBean_Table.userId.eq(cursor.getString(index_profile_id))).querySingle());
    }
    int index_bcprofile_id = cursor.getColumnIndex("bcprofile_id");
    if (index_bcprofile_id != -1 && !cursor.isNull(index_bcprofile_id)){
      model.setBcProfile(new Select().from(BCProfile.class).
          where(BCProfile_Table.contactID.eq(cursor.getString(index_bcprofile_id))).querySingle());
    }
  }

  /**
   * Related table names are looked up through FlowManager at call time. The foreign keys to userId
   * and contactID use NO ACTION, so no update or delete cascades into this table.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `LoginResponse`(`id` INTEGER,`access_token` TEXT,`refresh_token` TEXT,`access_token_update_time` INTEGER,`profile_id` TEXT,`bcprofile_id` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`profile_id`) REFERENCES " + FlowManager.getTableName(ProfileBean.class) + "(`userId`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`bcprofile_id`) REFERENCES " + FlowManager.getTableName(BCProfile.class) + "(`contactID`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }
}
