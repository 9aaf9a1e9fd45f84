/*
 * Maps Product objects to and from rows of the SQLite table `Product` for DBFlow's ModelAdapter.
 * bindToInsertValues and bindToInsertStatement write the seven columns in the same order as the
 * INSERT column list, and loadFromCursor reads them back by name. The row key is p_id. The
 * separate `id` column is stored like any other field and plays no part in exists or
 * getPrimaryConditionClause. The bindings, cursor reads, INSERT strings and CREATE TABLE text must
 * change together when a field changes.
 */
package com.torderio.ap.vmo.model.product;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;

public final class Product_Adapter extends ModelAdapter<Product> {
    public Product_Adapter(DatabaseHolder holder) {
    }

    /**
     * Returns the model class for the Adapter.
     */
    @Override
    public final Class<Product> getModelClass() {
        return Product.class;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, Product model) {
       // A null field becomes SQL NULL rather than being left out, so every insert sets all seven
       // columns.
       if (model.p_id != null) {
            values.put("`p_id`", model.p_id);
        } else {
            values.putNull("`p_id`");
        }
        if (model.getCategory() != null) {
            values.put("`category`", model.getCategory());
        } else {
            values.putNull("`category`");
        }
        if (model.getId() != null) {
            values.put("`id`", model.getId());
        } else {
            values.putNull("`id`");
        }
        if (model.getFullName() != null) {
            values.put("`fullName`", model.getFullName());
        } else {
            values.putNull("`fullName`");
        }
        if (model.getName() != null) {
            values.put("`name`", model.getName());
        } else {
            values.putNull("`name`");
        }
        if (model.getImage() != null) {
            values.put("`image`", model.getImage());
        } else {
            values.putNull("`image`");
        }
        if (model.getImage_thumbnail() != null) {
            values.put("`image_thumbnail`", model.getImage_thumbnail());
        } else {
            values.putNull("`image_thumbnail`");
        }
    }

    @Override
    public final void bindToContentValues(ContentValues values, Product model) {
        // Updates use the insert mapping, so p_id is written along with the other columns.
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Product model, int start) {
        // Positions are 1-based and shifted by start. With start 0, p_id goes to the first `?` and
        // image_thumbnail to the seventh, matching the column order in getInsertStatementQuery.
        if (model.p_id != null) {
            statement.bindString(start + 1, model.p_id);
        } else {
            statement.bindNull(start + 1);
        }
        if (model.getCategory() != null) {
            statement.bindString(start + 2, model.getCategory());
        } else {
            statement.bindNull(start + 2);
        }
        if (model.getId() != null) {
            statement.bindString(start + 3, model.getId());
        } else {
            statement.bindNull(start + 3);
        }
        if (model.getFullName() != null) {
            statement.bindString(start + 4, model.getFullName());
        } else {
            statement.bindNull(start + 4);
        }
        if (model.getName() != null) {
            statement.bindString(start + 5, model.getName());
        } else {
            statement.bindNull(start + 5);
        }
        if (model.getImage() != null) {
            statement.bindString(start + 6, model.getImage());
        } else {
            statement.bindNull(start + 6);
        }
        if (model.getImage_thumbnail() != null) {
            statement.bindString(start + 7, model.getImage_thumbnail());
        } else {
            statement.bindNull(start + 7);
        }
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, Product model) {
        // A start of 0 lines positions 1 to 7 up with the seven placeholders.
        bindToInsertStatement(statement, model, 0);
    }

    @Override
    public final void loadFromCursor(Cursor cursor, Product model) {
        // A column the query did not select gives index -1, and its field is then set to null,
        // which replaces any value the model already held.
        int colIndex = cursor.getColumnIndex("p_id");
        if (colIndex != -1 && !cursor.isNull(colIndex)) {
            model.p_id = cursor.getString(colIndex);
        } else {
            model.p_id = null;
        }
        colIndex = cursor.getColumnIndex("category");
        if (colIndex != -1 && !cursor.isNull(colIndex)) {
            model.setCategory(cursor.getString(colIndex));
        } else {
            model.setCategory(null);
        }
        colIndex = cursor.getColumnIndex("id");
        if (colIndex != -1 && !cursor.isNull(colIndex)) {
            model.setId(cursor.getString(colIndex));
        } else {
            model.setId(null);
        }
        colIndex = cursor.getColumnIndex("fullName");
        if (colIndex != -1 && !cursor.isNull(colIndex)) {
            model.setFullName(cursor.getString(colIndex));
        } else {
            model.setFullName(null);
        }
        colIndex = cursor.getColumnIndex("name");
        if (colIndex != -1 && !cursor.isNull(colIndex)) {
            model.setName(cursor.getString(colIndex));
        } else {
            model.setName(null);
        }
        colIndex = cursor.getColumnIndex("image");
        if (colIndex != -1 && !cursor.isNull(colIndex)) {
            model.setImage(cursor.getString(colIndex));
        } else {
            model.setImage(null);
        }
        colIndex = cursor.getColumnIndex("image_thumbnail");
        if (colIndex != -1 && !cursor.isNull(colIndex)) {
            model.setImage_thumbnail(cursor.getString(colIndex));
        } else {
            model.setImage_thumbnail(null);
        }
    }

    @Override
    public final boolean exists(Product model) {
        // True when at least one row has this model's p_id, counted with the primary-key clause.
        return new Select(Method.count()).from(Product.class).where(getPrimaryConditionClause(model)).count() > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(Product model) {
        ConditionGroup clause = ConditionGroup.clause();
        // Identity is p_id alone. A change in the `id` field does not change which row the model
        // matches.
        clause.and(Product_Table.p_id.eq(model.p_id));
        return clause;
    }

    @Override
    public final Product newInstance() {
        return new Product();
    }

    @Override
    public final BaseProperty getProperty(String name) {
        // Passes the lookup to Product_Table, which throws IllegalArgumentException for an unknown
        // column.
        return Product_Table.getProperty(name);
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Same text as getInsertStatementQuery. The placeholder order fixes the bind positions.
        return "INSERT INTO `Product`(`p_id`,`category`,`id`,`fullName`,`name`,`image`,`image_thumbnail`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS leaves an existing `Product` table unchanged, so columns added here appear
        // only in newly created tables.
        return "CREATE TABLE IF NOT EXISTS `Product`(`p_id` TEXT,`category` TEXT,`id` TEXT,`fullName` TEXT,`name` TEXT,`image` TEXT,`image_thumbnail` TEXT, PRIMARY KEY(`p_id`));";
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `Product`(`p_id`,`category`,`id`,`fullName`,`name`,`image`,`image_thumbnail`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String getTableName() {
        // Returned backtick-quoted for direct use in SQL.
        return "`Product`";
    }
}
