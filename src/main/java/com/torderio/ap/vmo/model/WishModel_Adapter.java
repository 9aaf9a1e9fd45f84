/*
 * Maps WishModel objects to and from rows of the `WishModel` SQLite table for the DBFlow
 * ModelAdapter base. Writes go either into ContentValues keyed by backquoted column names or into
 * a prepared DatabaseStatement. The statement is bound by position in the column order of
 * getCompiledStatementQuery. Reads copy cursor columns back onto a WishModel through its setters.
 * Rows are identified by the text `id` column alone, and exists builds its query from
 * getPrimaryConditionClause, which uses the WishModel_Table property for that column. The insert
 * column list, the bind positions and the create-table statement must stay in step.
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
 * Generate class , from WishModel class.
 */
public final class WishModel_Adapter extends ModelAdapter<WishModel> {

    public WishModel_Adapter(DatabaseHolder holder ) {
    }

    @Override
    public final Class<WishModel> getModelClass() {
        return WishModel.class;
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, WishModel target) {
        // Each nullable string field is written as an explicit SQL NULL rather than left out, so
        // all seven columns are always present in the values.
        if (target.getId() != null) {
            contentValues.put("`id`", target.getId());
        } else {
            contentValues.putNull("`id`");
        }
        if (target.getName() != null) {
            contentValues.put("`name`", target.getName());
        } else {
            contentValues.putNull("`name`");
        }
        if (target.getImageUrl() != null) {
            contentValues.put("`imageUrl`", target.getImageUrl());
        } else {
            contentValues.putNull("`imageUrl`");
        }
        // The numeric columns have no null branch; the getter's value is put directly, so an unset
        // quantity is stored as whatever the model returns, not as NULL.
        contentValues.put("`quantity`", target.getQuantity());
        if (target.getRealPrice() != null) {
            contentValues.put("`realPrice`", target.getRealPrice());
        } else {
            contentValues.putNull("`realPrice`");
        }
        if (target.getSku() != null) {
            contentValues.put("`sku`", target.getSku());
        } else {
            contentValues.putNull("`sku`");
        }
        contentValues.put("`selectedType`", target.getSelectedType());
    }

    @Override
    public final void bindToContentValues(ContentValues values, WishModel model) {
        // Updates reuse the insert mapping, so the update values also carry the `id` column.
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, WishModel target, int start) {
        // Each position is offset by start; with start 0, id binds to 1 and selectedType to 7,
        // matching the seven placeholders of the insert query in the same column order.
        if (target.getId() != null) {
            sqLiteStatement.bindString(start + 1, target.getId());
        } else {
            sqLiteStatement.bindNull( start + 1);
        }
        if (target.getName() != null) {
            sqLiteStatement.bindString(start + 2, target.getName());
        } else {
            sqLiteStatement.bindNull( start + 2);
        }
        if (target.getImageUrl() != null) {
            sqLiteStatement.bindString(start + 3, target.getImageUrl());
        } else {
            sqLiteStatement.bindNull( start + 3);
        }
        // Numeric columns are bound with bindLong to match their INTEGER declaration in the
        // creation query.
        sqLiteStatement.bindLong( start + 4, target.getQuantity());
        if (target.getRealPrice() != null) {
            sqLiteStatement.bindString(start + 5, target.getRealPrice());
        } else {
            sqLiteStatement.bindNull( start + 5);
        }
        if (target.getSku() != null) {
            sqLiteStatement.bindString(start + 6, target.getSku());
        } else {
            sqLiteStatement.bindNull( start + 6);
        }
        sqLiteStatement.bindLong( start + 7, target.getSelectedType());
    }

    @Override
    public final void bindToStatement(DatabaseStatement sqLiteStatement, WishModel target) {
        // Start 0 makes the bind positions run 1 to 7, the same positions as the compiled insert
        // statement.
        bindToInsertStatement(sqLiteStatement, target, 0);
    }

    @Override
    public final void loadFromCursor(Cursor cursor, WishModel target) {
        // getColumnIndex gives -1 when the cursor has no such column, for example when it selects
        // only some columns. Both that case and a stored NULL reset the field, strings to null and
        // numbers to 0, so a reused target keeps no stale values.
        int cursorIndex = cursor.getColumnIndex("id");
            if (cursorIndex == -1 || cursor.isNull(cursorIndex)) {
                target.setId(null);
            } else {
                target.setId((String) cursor.getString(cursorIndex));
            }
        cursorIndex = cursor.getColumnIndex("name");
            if (cursorIndex == -1 || cursor.isNull(cursorIndex)) {
                target.setName(null);
            } else {
                target.setName((String) cursor.getString(cursorIndex));
            }
        cursorIndex = cursor.getColumnIndex("imageUrl");
            if (cursorIndex == -1 || cursor.isNull(cursorIndex)) {
                target.setImageUrl(null);
            } else {
                target.setImageUrl((String) cursor.getString(cursorIndex));
            }
        cursorIndex = cursor.getColumnIndex("quantity");
            if (cursorIndex == -1 || cursor.isNull(cursorIndex)) {
                // A missing or NULL quantity loads as 0, so it cannot be told apart from a stored
                // 0.
                target.setQuantity((int) 0);
            } else {
                target.setQuantity((int) cursor.getInt(cursorIndex));
            }
        cursorIndex = cursor.getColumnIndex("realPrice");
            if (cursorIndex == -1 || cursor.isNull(cursorIndex)) {
                target.setRealPrice(null);
            } else {
                target.setRealPrice((String) cursor.getString(cursorIndex));
            }
        cursorIndex = cursor.getColumnIndex("sku");
            if (cursorIndex == -1 || cursor.isNull(cursorIndex)) {
                target.setSku(null);
            } else {
                target.setSku((String) cursor.getString(cursorIndex));
            }
        cursorIndex = cursor.getColumnIndex("selectedType");
            if (cursorIndex == -1 || cursor.isNull(cursorIndex)) {
                target.setSelectedType((int) 0);
            } else {
                target.setSelectedType((int) cursor.getInt(cursorIndex));
            }
    }

    @Override
    public final boolean exists(WishModel target) {
        // Counts the rows that match the primary-key clause; any count above zero means the model
        // is already stored.
        return new Select(Method.count())
        .from(WishModel.class).where(getPrimaryConditionClause(target)).count() > 0;
    }
        
    @Override
    public final ConditionGroup getPrimaryConditionClause(WishModel target) {
        ConditionGroup clause = ConditionGroup.clause();
        // Only the id column takes part in the key, so two models with equal ids address the same
        // row.
        clause.and(WishModel_Table.id.eq(target.getId()));
        return clause;
    }

    @Override
    public final WishModel newInstance() {
        return new WishModel();
    }

    @Override
    public final BaseProperty getProperty(String propertyName) {
        return WishModel_Table.getProperty(propertyName);
    }

    @Override
    public final String getCompiledStatementQuery() {
        // The order of this column list fixes the bind positions used by bindToInsertStatement.
        return "INSERT INTO `WishModel`(`id`,`name`,`imageUrl`,`quantity`,`realPrice`,`sku`,`selectedType`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // `id` is a TEXT primary key, and IF NOT EXISTS makes running this on a database that
        // already has the table a no-op.
        return "CREATE TABLE IF NOT EXISTS `WishModel`(`id` TEXT,`name` TEXT,`imageUrl` TEXT,`quantity` INTEGER,`realPrice` TEXT,`sku` TEXT,`selectedType` INTEGER, PRIMARY KEY(`id`));";
    }

        @Override
    public final String getInsertStatementQuery() {
            return getCompiledStatementQuery();
        }
            
    @Override
    public final String getTableName() {
        // Returned in backquotes, the same form the table name takes in the SQL strings above.
        return "`WishModel`";
    }


}
