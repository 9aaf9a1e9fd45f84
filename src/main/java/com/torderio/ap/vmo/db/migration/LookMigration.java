/*
 * DBFlow migration for database version 5 that adds TEXT columns to the Look table, each one only
 * when its preference flag reads false.
 */
package com.torderio.ap.vmo.db.migration;

import com.torderio.ap.vmo.model.product.Look;
import com.torderio.ap.vmo.util.PreferencesUtil;
import com.torderio.ap.vmo.db.AppDatabase;
import com.raizlabs.android.dbflow.annotation.Migration;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

@Migration(version = 5, database = AppDatabase.class)
public class LookMigration extends AlterTableMigration<Look> {

    public LookMigration() {
        super(Look.class);
    }

    @Override
    public void onPreMigrate() {

        // The flag defaults to true when the key is absent, so neither column is added unless
        // false was stored. The two checks are independent of each other.
        if (!PreferencesUtil.getBooleanFromPreferences("LOOK_TYPES", true)) {
            addColumn(SQLiteType.TEXT, "types");
        }

        if (!PreferencesUtil.getBooleanFromPreferences("LOOK_CATEGORIES_ORDER", true)) {
            addColumn(SQLiteType.TEXT, "categoriesOrder");
        }

    }

}
