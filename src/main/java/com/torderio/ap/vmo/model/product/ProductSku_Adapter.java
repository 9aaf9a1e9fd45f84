/*
 * Maps ProductSku objects to and from rows of the SQLite table `ProductSku` for DBFlow's
 * ModelAdapter. Writes go through bindToInsertValues, which fills ContentValues by column name, or
 * bindToInsertStatement, which fills numbered placeholders; both must follow the thirteen-column
 * order of the INSERT text returned by getInsertStatementQuery. Reads go through loadFromCursor,
 * which finds each column by name. A row's identity is p_sku_id alone, and both
 * getPrimaryConditionClause and exists rely on it. Adding or renaming a field means changing the
 * bindings, the cursor reads, both INSERT strings and the CREATE TABLE text together.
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

public final class ProductSku_Adapter extends ModelAdapter<ProductSku> {
    public ProductSku_Adapter(DatabaseHolder holder) {
    }

    /**
     * Returns the model class for the Adapter.
     */
    @Override
    public final Class<ProductSku> getModelClass() {
        return ProductSku.class;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, ProductSku model) {
       // Each nullable text field is written as SQL NULL when it is absent, so loadFromCursor
       // later sets it back to null instead of some placeholder string; the keys are the
       // backtick-quoted column names.
       if (model.p_sku_id != null) {
            values.put("`p_sku_id`", model.p_sku_id);
        } else {
            values.putNull("`p_sku_id`");
        }
        if (model.p_id != null) {
            values.put("`p_id`", model.p_id);
        } else {
            values.putNull("`p_id`");
        }
        if (model.getShade_name() != null) {
            values.put("`shade_name`", model.getShade_name());
        } else {
            values.putNull("`shade_name`");
        }
        if (model.getName() != null) {
            values.put("`name`", model.getName());
        } else {
            values.putNull("`name`");
        }
        if (model.getAction_url() != null) {
            values.put("`action_url`", model.getAction_url());
        } else {
            values.putNull("`action_url`");
        }
        // is_hot has no null branch: true is stored as 1 and false as 0 in the INTEGER column.
        values.put("`is_hot`", model.getIs_hot() ? 1 : 0);
        if (model.getImage() != null) {
            values.put("`image`", model.getImage());
        } else {
            values.putNull("`image`");
        }
        if (model.getIdsString() != null) {
            values.put("`idsString`", model.getIdsString());
        } else {
            values.putNull("`idsString`");
        }
        if (model.getColorsString() != null) {
            values.put("`colorsString`", model.getColorsString());
        } else {
            values.putNull("`colorsString`");
        }
        if (model.getArticleId() != null) {
            values.put("`articleId`", model.getArticleId());
        } else {
            values.putNull("`articleId`");
        }
        if (model.getInner_color() != null) {
            values.put("`inner_color`", model.getInner_color());
        } else {
            values.putNull("`inner_color`");
        }
        if (model.getOuter_color() != null) {
            values.put("`outer_color`", model.getOuter_color());
        } else {
            values.putNull("`outer_color`");
        }
        if (model.getPatternStrings() != null) {
            values.put("`patternStrings`", model.getPatternStrings());
        } else {
            values.putNull("`patternStrings`");
        }
    }

    @Override
    public final void bindToContentValues(ContentValues values, ProductSku model) {
        // Updates use the same mapping as inserts, so the update values also carry p_sku_id and
        // all thirteen columns are written every time.
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, ProductSku model, int start) {
        // Statement parameters are 1-based and shifted by start; with start 0, p_sku_id binds to
        // the first `?` and patternStrings to the thirteenth. This is the order of the column list
        // in the INSERT text, so moving one bind without changing the SQL would put a value in the
        // wrong column.
        if (model.p_sku_id != null) {
            statement.bindString(start + 1, model.p_sku_id);
        } else {
            statement.bindNull(start + 1);
        }
        if (model.p_id != null) {
            statement.bindString(start + 2, model.p_id);
        } else {
            statement.bindNull(start + 2);
        }
        if (model.getShade_name() != null) {
            statement.bindString(start + 3, model.getShade_name());
        } else {
            statement.bindNull(start + 3);
        }
        if (model.getName() != null) {
            statement.bindString(start + 4, model.getName());
        } else {
            statement.bindNull(start + 4);
        }
        if (model.getAction_url() != null) {
            statement.bindString(start + 5, model.getAction_url());
        } else {
            statement.bindNull(start + 5);
        }
        // Same 1/0 encoding as in bindToInsertValues, placed at position start + 6, which is the
        // `is_hot` slot in the INSERT column list.
        statement.bindLong(start + 6, model.getIs_hot() ? 1 : 0);
        if (model.getImage() != null) {
            statement.bindString(start + 7, model.getImage());
        } else {
            statement.bindNull(start + 7);
        }
        if (model.getIdsString() != null) {
            statement.bindString(start + 8, model.getIdsString());
        } else {
            statement.bindNull(start + 8);
        }
        if (model.getColorsString() != null) {
            statement.bindString(start + 9, model.getColorsString());
        } else {
            statement.bindNull(start + 9);
        }
        if (model.getArticleId() != null) {
            statement.bindString(start + 10, model.getArticleId());
        } else {
            statement.bindNull(start + 10);
        }
        if (model.getInner_color() != null) {
            statement.bindString(start + 11, model.getInner_color());
        } else {
            statement.bindNull(start + 11);
        }
        if (model.getOuter_color() != null) {
            statement.bindString(start + 12, model.getOuter_color());
        } else {
            statement.bindNull(start + 12);
        }
        if (model.getPatternStrings() != null) {
            statement.bindString(start + 13, model.getPatternStrings());
        } else {
            statement.bindNull(start + 13);
        }
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, ProductSku model) {
        // A start of 0 makes positions 1 to 13 line up with the thirteen placeholders directly.
        bindToInsertStatement(statement, model, 0);
    }

    @Override
    public final void loadFromCursor(Cursor cursor, ProductSku model) {
        // Columns are found by their unquoted names. getColumnIndex returns -1 when a query did
        // not select a column, and that field is then reset to null, or to false for is_hot, which
        // overwrites whatever the model held before.
        int colIndex = cursor.getColumnIndex("p_sku_id");
        if (colIndex != -1 && !cursor.isNull(colIndex)) {
            model.p_sku_id = cursor.getString(colIndex);
        } else {
            model.p_sku_id = null;
        }
        colIndex = cursor.getColumnIndex("p_id");
        if (colIndex != -1 && !cursor.isNull(colIndex)) {
            model.p_id = cursor.getString(colIndex);
        } else {
            model.p_id = null;
        }
        colIndex = cursor.getColumnIndex("shade_name");
        if (colIndex != -1 && !cursor.isNull(colIndex)) {
            model.setShade_name(cursor.getString(colIndex));
        } else {
            model.setShade_name(null);
        }
        colIndex = cursor.getColumnIndex("name");
        if (colIndex != -1 && !cursor.isNull(colIndex)) {
            model.setName(cursor.getString(colIndex));
        } else {
            model.setName(null);
        }
        colIndex = cursor.getColumnIndex("action_url");
        if (colIndex != -1 && !cursor.isNull(colIndex)) {
            model.setAction_url(cursor.getString(colIndex));
        } else {
            model.setAction_url(null);
        }
        colIndex = cursor.getColumnIndex("is_hot");
        if (colIndex != -1 && !cursor.isNull(colIndex)) {
            // Only a stored value of exactly 1 reads as true; any other integer, such as 2,
            // becomes false.
            model.setIs_hot(cursor.getInt(colIndex) == 1);
        } else {
            model.setIs_hot(false);
        }
        colIndex = cursor.getColumnIndex("image");
        if (colIndex != -1 && !cursor.isNull(colIndex)) {
            model.setImage(cursor.getString(colIndex));
        } else {
            model.setImage(null);
        }
        colIndex = cursor.getColumnIndex("idsString");
        if (colIndex != -1 && !cursor.isNull(colIndex)) {
            model.setIdsString(cursor.getString(colIndex));
        } else {
            model.setIdsString(null);
        }
        colIndex = cursor.getColumnIndex("colorsString");
        if (colIndex != -1 && !cursor.isNull(colIndex)) {
            model.setColorsString(cursor.getString(colIndex));
        } else {
            model.setColorsString(null);
        }
        colIndex = cursor.getColumnIndex("articleId");
        if (colIndex != -1 && !cursor.isNull(colIndex)) {
            model.setArticleId(cursor.getString(colIndex));
        } else {
            model.setArticleId(null);
        }
        colIndex = cursor.getColumnIndex("inner_color");
        if (colIndex != -1 && !cursor.isNull(colIndex)) {
            model.setInner_color(cursor.getString(colIndex));
        } else {
            model.setInner_color(null);
        }
        colIndex = cursor.getColumnIndex("outer_color");
        if (colIndex != -1 && !cursor.isNull(colIndex)) {
            model.setOuter_color(cursor.getString(colIndex));
        } else {
            model.setOuter_color(null);
        }
        colIndex = cursor.getColumnIndex("patternStrings");
        if (colIndex != -1 && !cursor.isNull(colIndex)) {
            model.setPatternStrings(cursor.getString(colIndex));
        } else {
            model.setPatternStrings(null);
        }
    }

    @Override
    public final boolean exists(ProductSku model) {
        // Runs a COUNT query filtered by the primary-key clause, so a row with the model's
        // p_sku_id gives a count of 1 and a result of true.
        return new Select(Method.count()).from(ProductSku.class).where(getPrimaryConditionClause(model)).count() > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(ProductSku model) {
        ConditionGroup clause = ConditionGroup.clause();
        // Only p_sku_id forms the key. p_id is not part of the row's identity, so several SKUs
        // that share the same p_id are separate rows.
        clause.and(ProductSku_Table.p_sku_id.eq(model.p_sku_id));
        return clause;
    }

    @Override
    public final ProductSku newInstance() {
        return new ProductSku();
    }

    @Override
    public final BaseProperty getProperty(String name) {
        // Passes the lookup to ProductSku_Table, which throws IllegalArgumentException for a name
        // that is not one of this table's columns.
        return ProductSku_Table.getProperty(name);
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Same SQL as getInsertStatementQuery. Its placeholder order sets the positions that
        // bindToInsertStatement fills.
        return "INSERT INTO `ProductSku`(`p_sku_id`,`p_id`,`shade_name`,`name`,`action_url`,`is_hot`,`image`,`idsString`,`colorsString`,`articleId`,`inner_color`,`outer_color`,`patternStrings`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // Because of IF NOT EXISTS, an existing `ProductSku` table is left as it is, so a column
        // added to this text does not reach a table that was already created. The primary key is
        // declared on `p_sku_id`.
        return "CREATE TABLE IF NOT EXISTS `ProductSku`(`p_sku_id` TEXT,`p_id` TEXT,`shade_name` TEXT,`name` TEXT,`action_url` TEXT,`is_hot` INTEGER,`image` TEXT,`idsString` TEXT,`colorsString` TEXT,`articleId` TEXT,`inner_color` TEXT,`outer_color` TEXT,`patternStrings` TEXT, PRIMARY KEY(`p_sku_id`));";
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `ProductSku`(`p_sku_id`,`p_id`,`shade_name`,`name`,`action_url`,`is_hot`,`image`,`idsString`,`colorsString`,`articleId`,`inner_color`,`outer_color`,`patternStrings`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getTableName() {
        // The name is returned already backtick-quoted, ready to go into SQL.
        return "`ProductSku`";
    }
}
