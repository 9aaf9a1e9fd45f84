// Stand-in for DBFlow (com.raizlabs.android.dbflow, the 3.x API the generated adapters use), which no
// registry serves. Only the members the app and its generated _Table/_Adapter classes call, doing
// the real work on android.database.sqlite.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Maps a model class to its table. The generated subclass gives the SQL and the bindings; this
 * class saves, inserts, updates and deletes through them.
 */
public abstract class ModelAdapter<T> {

    public abstract Class<T> getModelClass();

    /** The quoted table name. */
    public abstract String getTableName();

    public abstract BaseProperty getProperty(String columnName);

    public abstract T newInstance();

    public abstract void loadFromCursor(Cursor cursor, T model);

    public abstract boolean exists(T model);

    public abstract ConditionGroup getPrimaryConditionClause(T model);

    public abstract void bindToContentValues(ContentValues contentValues, T model);

    public abstract void bindToInsertValues(ContentValues contentValues, T model);

    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    public abstract void bindToStatement(DatabaseStatement statement, T model);

    public abstract String getCompiledStatementQuery();

    /** INSERT of the columns the database does not assign itself. */
    public abstract String getInsertStatementQuery();

    public abstract String getCreationQuery();

    /** Tables with an autoincrementing key set the key the database assigned on insert. */
    public void updateAutoIncrement(T model, Number id) {
    }

    public Number getAutoIncrementingId(T model) {
        throw new UnsupportedOperationException(getTableName() + " has no autoincrementing column");
    }

    public String getAutoIncrementingColumnName() {
        throw new UnsupportedOperationException(getTableName() + " has no autoincrementing column");
    }

    private DatabaseWrapper database() {
        return FlowManager.getDatabaseForTable(getModelClass()).getWritableDatabase();
    }

    /** Updates the model's row if it exists, else inserts it. */
    public void save(T model) {
        boolean exists = exists(model);
        if (exists) {
            exists = update(model);
        }
        if (!exists) {
            insert(model);
        }
    }

    /** Inserts the model and returns its row id, or -1 when the insert failed. */
    public long insert(T model) {
        DatabaseStatement statement = database().compileStatement(getInsertStatementQuery());
        long id;
        try {
            bindToInsertStatement(statement, model, 0);
            id = statement.executeInsert();
        } finally {
            statement.close();
        }
        if (id > -1) {
            updateAutoIncrement(model, id);
        }
        return id;
    }

    /** Updates the model's row, found by its primary key; false when there is none. */
    public boolean update(T model) {
        ContentValues contentValues = new ContentValues();
        bindToContentValues(contentValues, model);
        QueryBuilder where = new QueryBuilder();
        getPrimaryConditionClause(model).appendConditionToQuery(where);
        return database().updateWithOnConflict(getTableName(), contentValues, where.getQuery(),
                where.getArgsAsStrings(), SQLiteDatabase.CONFLICT_ABORT) != 0;
    }

    /** Deletes the model's row, found by its primary key; an autoincrementing key is reset to 0. */
    public void delete(T model) {
        QueryBuilder queryBuilder = new QueryBuilder().append("DELETE FROM ").append(getTableName())
                .append(" WHERE ");
        getPrimaryConditionClause(model).appendConditionToQuery(queryBuilder);
        DatabaseStatement statement = database().compileStatement(queryBuilder.getQuery());
        try {
            queryBuilder.bindArgs(statement);
            statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
        updateAutoIncrement(model, 0);
    }
}
