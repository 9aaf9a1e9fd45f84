// Stand-in for DBFlow (com.raizlabs.android.dbflow, the 3.x API the generated adapters use), which no
// registry serves. Only the members the app and its generated _Table/_Adapter classes call, doing
// the real work on android.database.sqlite.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;
import android.database.sqlite.SQLiteDoneException;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * A SELECT or DELETE with its WHERE conditions (joined by AND) and ORDER BY terms, run on the
 * database of its table. Values go in as parameters.
 */
public class Where<T> {

    private final From<T> from;

    private final ConditionGroup conditionGroup = new ConditionGroup();

    private final List<String> orderBys = new ArrayList<>();

    Where(From<T> from) {
        this.from = from;
    }

    public Where<T> and(SQLCondition condition) {
        conditionGroup.and(condition);
        return this;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        orderBys.add(property.getQuery() + (ascending ? " ASC" : " DESC"));
        return this;
    }

    public Where<T> orderBy(NameAlias nameAlias, boolean ascending) {
        orderBys.add(nameAlias.getQuery() + (ascending ? " ASC" : " DESC"));
        return this;
    }

    private boolean isSelect() {
        return from.statement instanceof Select;
    }

    private QueryBuilder build(boolean single) {
        QueryBuilder queryBuilder = new QueryBuilder();
        if (isSelect()) {
            queryBuilder.append(((Select) from.statement).getQuery()).append(" ");
        } else {
            queryBuilder.append("DELETE ");
        }
        queryBuilder.append("FROM ").append(FlowManager.getTableName(from.table));
        if (!conditionGroup.isEmpty()) {
            queryBuilder.append(" WHERE ");
            conditionGroup.appendConditionsToQuery(queryBuilder);
        }
        if (!orderBys.isEmpty()) {
            queryBuilder.append(" ORDER BY ");
            for (int i = 0; i < orderBys.size(); i++) {
                if (i > 0) {
                    queryBuilder.append(",");
                }
                queryBuilder.append(orderBys.get(i));
            }
        }
        if (single) {
            queryBuilder.append(" LIMIT 1");
        }
        return queryBuilder;
    }

    private DatabaseWrapper database() {
        return FlowManager.getDatabaseForTable(from.table).getWritableDatabase();
    }

    private List<T> load(boolean single) {
        ModelAdapter<T> modelAdapter = FlowManager.getModelAdapter(from.table);
        QueryBuilder queryBuilder = build(single);
        List<T> models = new ArrayList<>();
        Cursor cursor = database().rawQuery(queryBuilder.getQuery(), queryBuilder.getArgsAsStrings());
        try {
            while (cursor.moveToNext()) {
                T model = modelAdapter.newInstance();
                modelAdapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        } finally {
            cursor.close();
        }
        return models;
    }

    public List<T> queryList() {
        return load(false);
    }

    /** The first row, or null when none matches. */
    public T querySingle() {
        List<T> models = load(true);
        return models.isEmpty() ? null : models.get(0);
    }

    /** The number the query yields in its first column, 0 when it yields no row. */
    public long count() {
        QueryBuilder queryBuilder = build(false);
        DatabaseStatement statement = database().compileStatement(queryBuilder.getQuery());
        try {
            queryBuilder.bindArgs(statement);
            return statement.simpleQueryForLong();
        } catch (SQLiteDoneException e) {
            return 0;
        } finally {
            statement.close();
        }
    }

    /** A SELECT returns its cursor; a DELETE runs and returns null. */
    public Cursor query() {
        if (isSelect()) {
            QueryBuilder queryBuilder = build(false);
            return database().rawQuery(queryBuilder.getQuery(), queryBuilder.getArgsAsStrings());
        }
        execute();
        return null;
    }

    public void execute() {
        if (isSelect()) {
            Cursor cursor = query();
            cursor.close();
            return;
        }
        QueryBuilder queryBuilder = build(false);
        DatabaseStatement statement = database().compileStatement(queryBuilder.getQuery());
        try {
            queryBuilder.bindArgs(statement);
            statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }
}
