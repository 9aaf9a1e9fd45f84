/*
 * Maps AdsBean objects to and from rows of the `AdsBean` SQLite table for the DBFlow ModelAdapter
 * base. Writes go either into ContentValues keyed by backquoted column names or into a prepared
 * statement bound by position in the insert query's column order. Reads copy cursor columns back
 * onto an AdsBean through its setters. Unlike the string fields, the INTEGER `id` primary key is
 * always written without a null check. Row identity for exists and getPrimaryConditionClause rests
 * on that id through the AdsBean_Table property.
 */
package com.torderio.ap.vmo.model.dashboard;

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
 * Generate class , from AdsBean class.
 */
public final class AdsBean_Adapter extends ModelAdapter<AdsBean> {

    public AdsBean_Adapter(DatabaseHolder holder ) {
    }

    @Override
    public final Class<AdsBean> getModelClass() {
        return AdsBean.class;
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, AdsBean target) {
        // String fields are written as explicit SQL NULL when unset, so all six columns always
        // appear in the values.
        if (target.getBottomColor() != null) {
            contentValues.put("`bottomColor`", target.getBottomColor());
        } else {
            contentValues.putNull("`bottomColor`");
        }
        // The id is put without a null branch, so every insert carries a concrete key value taken
        // straight from the getter.
        contentValues.put("`id`", target.getId());
        if (target.getImageUrl() != null) {
            contentValues.put("`imageUrl`", target.getImageUrl());
        } else {
            contentValues.putNull("`imageUrl`");
        }
        if (target.getJumpType() != null) {
            contentValues.put("`jumpType`", target.getJumpType());
        } else {
            contentValues.putNull("`jumpType`");
        }
        if (target.getPosition() != null) {
            contentValues.put("`position`", target.getPosition());
        } else {
            contentValues.putNull("`position`");
        }
        if (target.getTarget() != null) {
            contentValues.put("`target`", target.getTarget());
        } else {
            contentValues.putNull("`target`");
        }
    }

    @Override
    public final void bindToContentValues(ContentValues values, AdsBean model) {
        // Updates reuse the insert mapping, so the update values also include `id`.
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, AdsBean target, int start) {
        // Positions are offset by start; with start 0, bottomColor binds to 1 and target to 6,
        // following the column order of getCompiledStatementQuery.
        if (target.getBottomColor() != null) {
            sqLiteStatement.bindString(start + 1, target.getBottomColor());
        } else {
            sqLiteStatement.bindNull( start + 1);
        }
        // The id goes in with bindLong at position 2, matching its INTEGER column.
        sqLiteStatement.bindLong( start + 2, target.getId());
        if (target.getImageUrl() != null) {
            sqLiteStatement.bindString(start + 3, target.getImageUrl());
        } else {
            sqLiteStatement.bindNull( start + 3);
        }
        if (target.getJumpType() != null) {
            sqLiteStatement.bindString(start + 4, target.getJumpType());
        } else {
            sqLiteStatement.bindNull( start + 4);
        }
        if (target.getPosition() != null) {
            sqLiteStatement.bindString(start + 5, target.getPosition());
        } else {
            sqLiteStatement.bindNull( start + 5);
        }
        if (target.getTarget() != null) {
            sqLiteStatement.bindString(start + 6, target.getTarget());
        } else {
            sqLiteStatement.bindNull( start + 6);
        }
    }

    @Override
    public final void bindToStatement(DatabaseStatement sqLiteStatement, AdsBean target) {
        // Start 0 gives bind positions 1 to 6, the placeholders of the compiled insert statement.
        bindToInsertStatement(sqLiteStatement, target, 0);
    }

    @Override
    public final void loadFromCursor(Cursor cursor, AdsBean target) {
        // getColumnIndex gives -1 for a column the cursor lacks. That case and a stored NULL both
        // reset the field, to null for strings and 0 for the id, so a reused target keeps no old
        // values.
        int cursorIndex = cursor.getColumnIndex("bottomColor");
            if (cursorIndex == -1 || cursor.isNull(cursorIndex)) {
                target.setBottomColor(null);
            } else {
                target.setBottomColor((String) cursor.getString(cursorIndex));
            }
        cursorIndex = cursor.getColumnIndex("id");
            if (cursorIndex == -1 || cursor.isNull(cursorIndex)) {
                // A missing or NULL id loads as 0, which cannot be told apart from a row whose
                // stored id is 0.
                target.setId((int) 0);
            } else {
                target.setId((int) cursor.getInt(cursorIndex));
            }
        cursorIndex = cursor.getColumnIndex("imageUrl");
            if (cursorIndex == -1 || cursor.isNull(cursorIndex)) {
                target.setImageUrl(null);
            } else {
                target.setImageUrl((String) cursor.getString(cursorIndex));
            }
        cursorIndex = cursor.getColumnIndex("jumpType");
            if (cursorIndex == -1 || cursor.isNull(cursorIndex)) {
                target.setJumpType(null);
            } else {
                target.setJumpType((String) cursor.getString(cursorIndex));
            }
        cursorIndex = cursor.getColumnIndex("position");
            if (cursorIndex == -1 || cursor.isNull(cursorIndex)) {
                target.setPosition(null);
            } else {
                target.setPosition((String) cursor.getString(cursorIndex));
            }
        cursorIndex = cursor.getColumnIndex("target");
            if (cursorIndex == -1 || cursor.isNull(cursorIndex)) {
                target.setTarget(null);
            } else {
                target.setTarget((String) cursor.getString(cursorIndex));
            }
    }

    @Override
    public final boolean exists(AdsBean target) {
        // Counts the rows matching the id clause; any count above zero means the bean is already
        // stored.
        return new Select(Method.count())
        .from(AdsBean.class).where(getPrimaryConditionClause(target)).count() > 0;
    }
        
    @Override
    public final ConditionGroup getPrimaryConditionClause(AdsBean target) {
        ConditionGroup clause = ConditionGroup.clause();
        // Only the id column forms the key, so two beans with the same id address one row.
        clause.and(AdsBean_Table.id.eq(target.getId()));
        return clause;
    }

    @Override
    public final AdsBean newInstance() {
        return new AdsBean();
    }

    @Override
    public final BaseProperty getProperty(String propertyName) {
        return AdsBean_Table.getProperty(propertyName);
    }

    @Override
    public final String getCompiledStatementQuery() {
        // The order of this column list fixes the positions used by bindToInsertStatement, with id
        // second.
        return "INSERT INTO `AdsBean`(`bottomColor`,`id`,`imageUrl`,`jumpType`,`position`,`target`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // Declares `id` as an INTEGER primary key, and IF NOT EXISTS leaves an existing table
        // untouched.
        return "CREATE TABLE IF NOT EXISTS `AdsBean`(`bottomColor` TEXT,`id` INTEGER,`imageUrl` TEXT,`jumpType` TEXT,`position` TEXT,`target` TEXT, PRIMARY KEY(`id`));";
    }

        @Override
    public final String getInsertStatementQuery() {
            return getCompiledStatementQuery();
        }
            
    @Override
    public final String getTableName() {
        // Returned in backquotes, the same form the table name takes in the SQL strings above.
        return "`AdsBean`";
    }


}
