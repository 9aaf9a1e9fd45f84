// Stand-in for DBFlow (com.raizlabs.android.dbflow, the 3.x API the generated adapters use), which no
// registry serves. Only the members the app and its generated _Table/_Adapter classes call, doing
// the real work on android.database.sqlite.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

/**
 * "column operation value", the value taken as a parameter. A null value is written as NULL, so
 * eq(null) matches no row, as in SQL.
 */
public class Condition implements SQLCondition {

    private final NameAlias nameAlias;

    private String operation = "";

    private Object value;

    private Condition(NameAlias nameAlias) {
        this.nameAlias = nameAlias;
    }

    public static Condition column(NameAlias nameAlias) {
        return new Condition(nameAlias);
    }

    public Condition eq(Object value) {
        this.operation = "=";
        this.value = value;
        return this;
    }

    @Override
    public void appendConditionToQuery(QueryBuilder queryBuilder) {
        queryBuilder.append(nameAlias.getQuery()).append(operation);
        if (value == null) {
            queryBuilder.append("NULL");
        } else {
            queryBuilder.appendArg(value);
        }
    }
}
