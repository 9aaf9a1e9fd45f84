/*
 * Maps TrendingModel to and from the SQLite table TrendingModel for DBFlow, over nine columns in
 * one fixed order: id, title, description, upvoteCount, shareCount, lookId, shareImgUrl,
 * shareTargetUrl, shareText. Writes go through ContentValues or a prepared statement whose
 * placeholders follow that order, reads go through loadFromCursor, and exists with
 * getPrimaryConditionClause find a row by id alone. The column names here must match
 * TrendingModel_Table's properties and the creation query, so adding a column means changing each
 * of these places together.
 */
package com.torderio.ap.vmo.model.trending;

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
 * This is generated code. Please do not modify
 */
public final class TrendingModel_Adapter extends ModelAdapter<TrendingModel> {

    /**
     * The holder argument is not used; the adapter keeps no state of its own.
     */
    public TrendingModel_Adapter(DatabaseHolder holder) {
    }

    @Override
    public final Class<TrendingModel> getModelClass() {
        return TrendingModel.class;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, TrendingModel model) {
        // Each null text field is written as SQL NULL rather than skipped, so an update built from
        // these values also clears columns whose field is now null.
        if (model.getId() != null) {
            values.put("`id`", model.getId());
        } else {
            values.putNull("`id`");
        }

        if (model.getTitle() != null) {
            values.put("`title`", model.getTitle());
        } else {
            values.putNull("`title`");
        }

        if (model.getDescription() != null) {
            values.put("`description`", model.getDescription());
        } else {
            values.putNull("`description`");
        }

        // Counts are primitives and always written; a count never set is stored as 0.
        values.put("`upvoteCount`", model.getUpvoteCount());
        values.put("`shareCount`", model.getShareCount());

        if (model.getLookId() != null) {
            values.put("`lookId`", model.getLookId());
        } else {
            values.putNull("`lookId`");
        }

        if (model.getShareImgUrl() != null) {
            values.put("`shareImgUrl`", model.getShareImgUrl());
        } else {
            values.putNull("`shareImgUrl`");
        }

        if (model.getShareTargetUrl() != null) {
            values.put("`shareTargetUrl`", model.getShareTargetUrl());
        } else {
            values.putNull("`shareTargetUrl`");
        }

        if (model.getShareText() != null) {
            values.put("`shareText`", model.getShareText());
        } else {
            values.putNull("`shareText`");
        }

    }

    @Override
    public final void bindToContentValues(ContentValues values, TrendingModel model) {
        // Updates reuse the insert binding, so inserted and updated rows carry the same nine
        // columns.
        this.bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, TrendingModel model, int start) {
        // Placeholders are 1-based and offset by start: with start 0, id binds to 1 and shareText
        // to 9, matching the column order of the insert query.
        if (model.getId() != null) {
            statement.bindString(start + 1, model.getId());
        } else {
            statement.bindNull(start + 1);
        }

        if (model.getTitle() != null) {
            statement.bindString(start + 2, model.getTitle());
        } else {
            statement.bindNull(start + 2);
        }

        if (model.getDescription() != null) {
            statement.bindString(start + 3, model.getDescription());
        } else {
            statement.bindNull(start + 3);
        }

        // The int counts are bound with bindLong and need no null check.
        statement.bindLong(start + 4, model.getUpvoteCount());
        statement.bindLong(start + 5, model.getShareCount());

        if (model.getLookId() != null) {
            statement.bindString(start + 6, model.getLookId());
        } else {
            statement.bindNull(start + 6);
        }

        if (model.getShareImgUrl() != null) {
            statement.bindString(start + 7, model.getShareImgUrl());
        } else {
            statement.bindNull(start + 7);
        }

        if (model.getShareTargetUrl() != null) {
            statement.bindString(start + 8, model.getShareTargetUrl());
        } else {
            statement.bindNull(start + 8);
        }

        if (model.getShareText() != null) {
            statement.bindString(start + 9, model.getShareText());
        } else {
            statement.bindNull(start + 9);
        }
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, TrendingModel model) {
        // Offset 0 fits the insert query, whose first placeholder is id.
        this.bindToInsertStatement(statement, model, 0);
    }

    @Override
    public final void loadFromCursor(Cursor cursor, TrendingModel model) {
        {
            // getColumnIndex gives -1 when the cursor lacks the column, for example under a
            // narrower projection; that case and SQL NULL both reset the field instead of keeping
            // its old value.
            int index = cursor.getColumnIndex("id");
            if (index != -1 && !cursor.isNull(index)) {
                model.setId(cursor.getString(index));
            } else {
                model.setId(null);
            }
        }
        {
            int index = cursor.getColumnIndex("title");
            if (index != -1 && !cursor.isNull(index)) {
                model.setTitle(cursor.getString(index));
            } else {
                model.setTitle(null);
            }
        }
        {
            int index = cursor.getColumnIndex("description");
            if (index != -1 && !cursor.isNull(index)) {
                model.setDescription(cursor.getString(index));
            } else {
                model.setDescription(null);
            }
        }
        {
            int index = cursor.getColumnIndex("upvoteCount");
            if (index != -1 && !cursor.isNull(index)) {
                // Missing or NULL counts become 0, so after loading a stored 0 and a NULL cannot
                // be told apart.
                model.setUpvoteCount(cursor.getInt(index));
            } else {
                model.setUpvoteCount(0);
            }
        }
        {
            int index = cursor.getColumnIndex("shareCount");
            if (index != -1 && !cursor.isNull(index)) {
                model.setShareCount(cursor.getInt(index));
            } else {
                model.setShareCount(0);
            }
        }
        {
            int index = cursor.getColumnIndex("lookId");
            if (index != -1 && !cursor.isNull(index)) {
                model.setLookId(cursor.getString(index));
            } else {
                model.setLookId(null);
            }
        }
        {
            int index = cursor.getColumnIndex("shareImgUrl");
            if (index != -1 && !cursor.isNull(index)) {
                model.setShareImgUrl(cursor.getString(index));
            } else {
                model.setShareImgUrl(null);
            }
        }
        {
            int index = cursor.getColumnIndex("shareTargetUrl");
            if (index != -1 && !cursor.isNull(index)) {
                model.setShareTargetUrl(cursor.getString(index));
            } else {
                model.setShareTargetUrl(null);
            }
        }
        {
            int index = cursor.getColumnIndex("shareText");
            if (index != -1 && !cursor.isNull(index)) {
                model.setShareText(cursor.getString(index));
            } else {
                model.setShareText(null);
            }
        }
    }

    @Override
    public final boolean exists(TrendingModel model) {
        // Runs a COUNT query filtered by id; any count above 0 means the row is already stored.
        long count = new Select(Method.count()).from(TrendingModel.class).where(getPrimaryConditionClause(model)).count();
        return count > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(TrendingModel model) {
        ConditionGroup clause = ConditionGroup.clause();
        // Only id forms the key, matching PRIMARY KEY(`id`) in the creation query, so two models
        // with the same id address the same row.
        clause.and(TrendingModel_Table.id.eq(model.getId()));
        return clause;
    }

    @Override
    public final TrendingModel newInstance() {
        return new TrendingModel();
    }

    @Override
    public final BaseProperty getProperty(String columnName) {
        return TrendingModel_Table.getProperty(columnName);
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Identical to the insert query, so compiled and plain inserts bind the same nine
        // placeholders in the same order.
        return "INSERT INTO `TrendingModel`(`id`,`title`,`description`,`upvoteCount`,`shareCount`,`lookId`,`shareImgUrl`,`shareTargetUrl`,`shareText`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes repeated calls do nothing once the table exists, which also means an
        // existing table keeps its old columns.
        return "CREATE TABLE IF NOT EXISTS `TrendingModel`(`id` TEXT,`title` TEXT,`description` TEXT,`upvoteCount` INTEGER,`shareCount` INTEGER,`lookId` TEXT,`shareImgUrl` TEXT,`shareTargetUrl` TEXT,`shareText` TEXT, PRIMARY KEY(`id`));";
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `TrendingModel`(`id`,`title`,`description`,`upvoteCount`,`shareCount`,`lookId`,`shareImgUrl`,`shareTargetUrl`,`shareText`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getTableName() {
        // The backticks let the name be placed directly into SQL text.
        return "`TrendingModel`";
    }
}
