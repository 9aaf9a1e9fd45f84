/*
 * Maps Resource objects to and from rows of the Resource SQLite table for DBFlow's ModelAdapter
 * machinery. Writes take two paths: ContentValues through bindToContentValues and
 * bindToInsertValues, and positional DatabaseStatement binding through bindToStatement and
 * bindToInsertStatement. Each path's column order must match the SQL strings returned at the end
 * of the class. Reads go through loadFromCursor, which fills a model field by field. The id column
 * is the auto-increment primary key: inserts leave it out, updateAutoIncrement writes the assigned
 * row id back, and exists and getPrimaryConditionClause match rows on it.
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

public final class Resource_Adapter extends ModelAdapter<Resource> {



    public Resource_Adapter(DatabaseHolder holder) {
    }

    @Override
    public final Class<Resource> getModelClass() {
        return Resource.class;
    }

    @Override
    public final void updateAutoIncrement(Resource model, Number id) {
        model.id = id.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(Resource model) {
        return model.id;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, Resource model) {

        if (model.getCoverUrl() != null) {
            values.put("`coverUrl`", model.getCoverUrl());
        } else {
            values.putNull("`coverUrl`");
        }

        values.put("`duration`", model.getDuration());

        values.put("`width`", model.getWidth());

        values.put("`height`", model.getHeight());

        values.put("`resourceSize`", model.getResourceSize());

        if (model.getType() != null) {
            values.put("`type`", model.getType());
        } else {
            values.putNull("`type`");
        }

        if (model.getUri() != null) {
            values.put("`uri`", model.getUri());
        } else {
            values.putNull("`uri`");
        }

        if (model.getOriginFilePath() != null) {
            values.put("`originFilePath`", model.getOriginFilePath());
        } else {
            values.putNull("`originFilePath`");
        }

        if (model.getOriginThumbnailFilePath() != null) {
            values.put("`originThumbnailFilePath`", model.getOriginThumbnailFilePath());
        } else {
            values.putNull("`originThumbnailFilePath`");
        }

        values.put("`eventId`", model.getEventId());

        values.put("`customerId`", model.getCustomerId());
    }

    @Override
    public final void bindToContentValues(ContentValues values, Resource model) {

        values.put("`id`", model.id);

        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Resource model,
            int start) {

        if (model.getCoverUrl() != null) {
            statement.bindString(start + 1, model.getCoverUrl());
        } else {
            statement.bindNull(start + 1);
        }

        statement.bindLong(start + 2, model.getDuration());

        statement.bindLong(start + 3, model.getWidth());

        statement.bindLong(start + 4, model.getHeight());

        statement.bindLong(start + 5, model.getResourceSize());

        if (model.getType() != null) {
            statement.bindString(start + 6, model.getType());
        } else {
            statement.bindNull(start + 6);
        }

        if (model.getUri() != null) {
            statement.bindString(start + 7, model.getUri());
        } else {
            statement.bindNull(start + 7);
        }

        if (model.getOriginFilePath() != null) {
            statement.bindString(start + 8, model.getOriginFilePath());
        } else {
            statement.bindNull(start + 8);
        }

        if (model.getOriginThumbnailFilePath() != null) {
            statement.bindString(start + 9, model.getOriginThumbnailFilePath());
        } else {
            statement.bindNull(start + 9);
        }

        statement.bindLong(start + 10, model.getEventId());

        statement.bindLong(start + 11, model.getCustomerId());
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, Resource model) {

        // Index 1 is the id placeholder, first in getCompiledStatementQuery's column list; the
        // start offset of 1 shifts the other columns up by one.
        statement.bindLong(1, model.id);

        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void loadFromCursor(Cursor cursor, Resource model) {

        int index_id = cursor.getColumnIndex("id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            model.id = cursor.getLong(index_id);
        } else {
            model.id = 0;
        }

        int index_coverUrl = cursor.getColumnIndex("coverUrl");
        if (index_coverUrl != -1 && !cursor.isNull(index_coverUrl)) {
            model.setCoverUrl(cursor.getString(index_coverUrl));
        } else {
            model.setCoverUrl(null);
        }

        int index_duration = cursor.getColumnIndex("duration");
        if (index_duration != -1 && !cursor.isNull(index_duration)) {
            model.setDuration(cursor.getInt(index_duration));
        } else {
            model.setDuration(0);
        }

        int index_width = cursor.getColumnIndex("width");
        if (index_width != -1 && !cursor.isNull(index_width)) {
            model.setWidth(cursor.getInt(index_width));
        } else {
            model.setWidth(0);
        }

        int index_height = cursor.getColumnIndex("height");
        if (index_height != -1 && !cursor.isNull(index_height)) {
            model.setHeight(cursor.getInt(index_height));
        } else {
            model.setHeight(0);
        }

        int index_resourceSize = cursor.getColumnIndex("resourceSize");
        if (index_resourceSize != -1 && !cursor.isNull(index_resourceSize)) {
            model.setResourceSize(cursor.getLong(index_resourceSize));
        } else {
            model.setResourceSize(0);
        }

        int index_type = cursor.getColumnIndex("type");
        if (index_type != -1 && !cursor.isNull(index_type)) {
            model.setType(cursor.getString(index_type));
        } else {
            model.setType(null);
        }

        int index_uri = cursor.getColumnIndex("uri");
        if (index_uri != -1 && !cursor.isNull(index_uri)) {
            model.setUri(cursor.getString(index_uri));
        } else {
            model.setUri(null);
        }

        int index_originFilePath = cursor.getColumnIndex("originFilePath");
        if (index_originFilePath != -1 && !cursor.isNull(index_originFilePath)) {
            model.setOriginFilePath(cursor.getString(index_originFilePath));
        } else {
            model.setOriginFilePath(null);
        }

        int index_originThumbnailFilePath = cursor.getColumnIndex("originThumbnailFilePath");
        if (index_originThumbnailFilePath != -1 && !cursor.isNull(
                index_originThumbnailFilePath)) {
            model.setOriginThumbnailFilePath(
                    cursor.getString(index_originThumbnailFilePath));
        } else {
            model.setOriginThumbnailFilePath(null);
        }

        int index_eventId = cursor.getColumnIndex("eventId");
        if (index_eventId != -1 && !cursor.isNull(index_eventId)) {
            model.setEventId(cursor.getInt(index_eventId));
        } else {
            model.setEventId(0);
        }

        int index_customerId = cursor.getColumnIndex("customerId");
        if (index_customerId != -1 && !cursor.isNull(index_customerId)) {
            model.setCustomerId(cursor.getInt(index_customerId));
        } else {
            model.setCustomerId(0);
        }
    }

    @Override
    public final boolean exists(Resource model) {

        // The id > 0 test short-circuits. A model that was never inserted (id 0 or below) is
        // therefore reported absent without running the COUNT query; otherwise the query counts
        // rows whose id equals model.id.
        return model.id > 0 && new Select(Method.count()).from(
                Resource.class).where(getPrimaryConditionClause(model)).count() > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(Resource model) {
        // Uses a single equality on the primary key, which exists relies on to find the row.
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(Resource_Table.id.eq(model.id));
        return clause;
    }

    @Override
    public final Resource newInstance() {
        return new Resource();
    }



    @Override
    public final BaseProperty getProperty(String name) {
        return Resource_Table.getProperty(name);
    }



    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `Resource`(`id`,`coverUrl`,`duration`,`width`,`height`,`resourceSize`,"
                + "`type`,`uri`,`originFilePath`,`originThumbnailFilePath`,`eventId`,`customerId`) "
                + "VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `Resource`(`id` INTEGER,`coverUrl` TEXT,`duration` "
                + "INTEGER,`width` INTEGER,`height` INTEGER,`resourceSize` INTEGER,`type` "
                + "TEXT,`uri` TEXT,`originFilePath` TEXT,`originThumbnailFilePath` "
                + "TEXT,`eventId` INTEGER,`customerId` INTEGER, PRIMARY KEY(`id`));";
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `Resource`(`coverUrl`,`duration`,`width`,`height`,`resourceSize`,"
                + "`type`,`uri`,`originFilePath`,`originThumbnailFilePath`,`eventId`,`customerId`) "
                + "VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getTableName() {
        return "`Resource`";
    }
}
