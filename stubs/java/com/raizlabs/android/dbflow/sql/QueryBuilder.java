// Stand-in for DBFlow (com.raizlabs.android.dbflow, the 3.x API the generated adapters use), which no
// registry serves. Only the members the app and its generated _Table/_Adapter classes call, doing
// the real work on android.database.sqlite.
package com.raizlabs.android.dbflow.sql;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds an SQL text and keeps the values it takes as parameters: appendArg writes a "?" and
 * records the value, so no value is ever written into the SQL.
 */
public class QueryBuilder {

    private final StringBuilder query = new StringBuilder();

    private final List<Object> args = new ArrayList<>();

    /** Wraps a column or table name in backquotes unless it already is. */
    public static String quoteIfNeeded(String name) {
        if (name != null && !(name.startsWith("`") && name.endsWith("`"))) {
            return "`" + name + "`";
        }
        return name;
    }

    public QueryBuilder append(Object object) {
        query.append(object);
        return this;
    }

    public QueryBuilder appendArg(Object value) {
        query.append('?');
        args.add(value);
        return this;
    }

    public String getQuery() {
        return query.toString();
    }

    /** The values as text, for rawQuery and update; a boolean is stored as 1 or 0. */
    public String[] getArgsAsStrings() {
        String[] strings = new String[args.size()];
        for (int i = 0; i < strings.length; i++) {
            Object value = args.get(i);
            if (value instanceof Boolean) {
                value = ((Boolean) value) ? 1 : 0;
            }
            strings[i] = String.valueOf(value);
        }
        return strings;
    }

    public void bindArgs(DatabaseStatement statement) {
        for (int i = 0; i < args.size(); i++) {
            Object value = args.get(i);
            int index = i + 1;
            if (value instanceof Boolean) {
                statement.bindLong(index, ((Boolean) value) ? 1 : 0);
            } else if (value instanceof Number) {
                statement.bindLong(index, ((Number) value).longValue());
            } else {
                statement.bindString(index, String.valueOf(value));
            }
        }
    }
}
