/*
 * Maps ShortUrlTable objects to and from the ShortUrlTable SQLite table, which has two text
 * columns keyed by originUrl. The key is an ordinary column rather than an auto-increment id, so
 * inserts and updates bind the same two values and both INSERT strings are identical. Rows are
 * matched by originUrl in getPrimaryConditionClause and exists.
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

/**
 * ShortUrlTable model adapter
 *
 */
public final class ShortUrlTable_Adapter extends ModelAdapter<ShortUrlTable> {



    public ShortUrlTable_Adapter(DatabaseHolder holder) {
    }

    @Override
    public final Class<ShortUrlTable> getModelClass() {
        return ShortUrlTable.class;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, ShortUrlTable model) {

        if (model.originUrl != null) {
            values.put("`originUrl`", model.originUrl);
        } else {
            values.putNull("`originUrl`");
        }

        if (model.getShortUrl() != null) {
            values.put("`shortUrl`", model.getShortUrl());
        } else {
            values.putNull("`shortUrl`");
        }
    }

    @Override
    public final void bindToContentValues(ContentValues values, ShortUrlTable model) {

        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, ShortUrlTable model,
            int start) {

        if (model.originUrl != null) {
            statement.bindString(start + 1, model.originUrl);
        } else {
            statement.bindNull(start + 1);
        }

        if (model.getShortUrl() != null) {
            statement.bindString(start + 2, model.getShortUrl());
        } else {
            statement.bindNull(start + 2);
        }
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, ShortUrlTable model) {

        // Start 0 puts the values at indexes 1 and 2, matching the two placeholders of
        // getCompiledStatementQuery.
        bindToInsertStatement(statement, model, 0);
    }

    @Override
    public final void loadFromCursor(Cursor cursor, ShortUrlTable model) {

        int index_originUrl = cursor.getColumnIndex("originUrl");
        if (index_originUrl != -1 && !cursor.isNull(index_originUrl)) {
            model.originUrl = cursor.getString(index_originUrl);
        } else {
            model.originUrl = null;
        }

        int index_shortUrl = cursor.getColumnIndex("shortUrl");
        if (index_shortUrl != -1 && !cursor.isNull(index_shortUrl)) {
            model.setShortUrl(cursor.getString(index_shortUrl));
        } else {
            model.setShortUrl(null);
        }
    }

    @Override
    public final boolean exists(ShortUrlTable model) {

        return new Select(Method.count()).from(
                ShortUrlTable.class).where(getPrimaryConditionClause(model)).count() > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(ShortUrlTable model) {
        ConditionGroup clause = ConditionGroup.clause();
        // Matches on originUrl, the declared primary key, so each non-null original URL identifies
        // one stored row.
        clause.and(ShortUrlTable_Table.originUrl.eq(model.originUrl));
        return clause;
    }

    @Override
    public final ShortUrlTable newInstance() {
        return new ShortUrlTable();
    }



    @Override
    public final BaseProperty getProperty(String name) {
        return ShortUrlTable_Table.getProperty(name);
    }



    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `ShortUrlTable`(`originUrl`,`shortUrl`) VALUES (?,?)";
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `ShortUrlTable`(`originUrl` TEXT,`shortUrl` TEXT, "
                + "PRIMARY KEY(`originUrl`));";
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `ShortUrlTable`(`originUrl`,`shortUrl`) VALUES (?,?)";
    }

    @Override
    public final String getTableName() {
        return "`ShortUrlTable`";
    }
}
