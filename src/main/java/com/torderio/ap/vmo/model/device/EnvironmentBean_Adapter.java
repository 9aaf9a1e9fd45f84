/*
 * Maps EnvironmentBean objects to and from the EnvironmentBean table, which has an integer primary
 * key id and a nullable text column server. Rows in UpdateDeviceIdResponse point at this table
 * through environment_id. Writes go through bindToContentValues or bindToStatement. Each puts id
 * first and hands server to the insert binders. Reads go through loadFromCursor, and exists counts
 * rows that match the id clause from getPrimaryConditionClause.
 */
package com.torderio.ap.vmo.model.device;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;

public final class EnvironmentBean_Adapter extends ModelAdapter<EnvironmentBean> {
    public EnvironmentBean_Adapter(DatabaseHolder holder) {
    }

    @Override
    public final Class<EnvironmentBean> getModelClass() {
        return EnvironmentBean.class;
    }

    @Override
    public final void updateAutoIncrement(EnvironmentBean model, Number id) {
        // Stores the key returned after an insert. intValue narrows it, so a key above int range
        // keeps only its low 32 bits.
        model.id = id.intValue();
    }

    @Override
    public final Number getAutoIncrementingId(EnvironmentBean model) {
        return model.id;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, EnvironmentBean model) {
        // A null server is written as SQL NULL, so the server key is always present in values.
        if (model.getServer() != null) {
            values.put("`server`", model.getServer());
        } else {
            values.putNull("`server`");
        }
    }

    @Override
    public final void bindToContentValues(ContentValues values, EnvironmentBean model) {
        // Adds id ahead of the shared server binding, which gives the full row that includes the
        // key.
        values.put("`id`", model.id);
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, EnvironmentBean model, int start) {
        // The slot is start plus one. bindToStatement passes 1, so server fills placeholder 2
        // after id. With start 0 it fills the lone placeholder of getInsertStatementQuery.
        if (model.getServer() != null) {
            statement.bindString(start + 1, model.getServer());
        } else {
            statement.bindNull(start + 1);
        }
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, EnvironmentBean model) {
        statement.bindLong(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void loadFromCursor(Cursor cursor, EnvironmentBean environmentbean) {
        // A missing column (index -1) or a NULL value resets id to 0, which exists then treats as
        // unsaved.
        int index_id = cursor.getColumnIndex("id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            environmentbean.id = cursor.getInt(index_id);
        } else {
            environmentbean.id = 0;
        }
        int index_server = cursor.getColumnIndex("server");
        // A missing or NULL server sets the field to null, so a reused object keeps no old value.
        if (index_server != -1 && !cursor.isNull(index_server)) {
            environmentbean.setServer(cursor.getString(index_server));
        } else {
            environmentbean.setServer(null);
        }
    }

    @Override
    public final boolean exists(EnvironmentBean model) {
        // Ids of 0 or below return false without touching the database. A positive id runs a COUNT
        // on id = model.id and is true if at least one row matches.
        return model.id > 0
                && new Select(Method.count()).from(EnvironmentBean.class).where(getPrimaryConditionClause(model)).count() > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(EnvironmentBean model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(EnvironmentBean_Table.id.eq(model.id));
        return clause;
    }

    @Override
    public final String getCreationQuery() {
        // The id column is the primary key. UpdateDeviceIdResponse's foreign key refers to it.
        return "CREATE TABLE IF NOT EXISTS `EnvironmentBean`(`id` INTEGER,`server` TEXT, PRIMARY KEY(`id`));";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Has two placeholders, id then server, in the order bindToStatement binds them.
        return "INSERT INTO `EnvironmentBean`(`id`,`server`) VALUES (?,?)";
    }

    @Override
    public final EnvironmentBean newInstance() {
        return new EnvironmentBean();
    }

    @Override
    public final BaseProperty getProperty(String s) {
        return EnvironmentBean_Table.getProperty(s);
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final String getTableName() {
        return "`EnvironmentBean`";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Leaves id out so the database assigns it, and the new key then reaches the object
        // through updateAutoIncrement.
        return "INSERT INTO `EnvironmentBean`(`server`) VALUES (?)";
    }
}
