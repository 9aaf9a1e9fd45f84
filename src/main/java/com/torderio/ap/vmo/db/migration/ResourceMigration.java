/*
 * DBFlow migration for database version 2 that adds INTEGER columns eventId and customerId to the
 * Resource table. The addColumn calls in onPreMigrate only register the columns; DBFlow issues the
 * ALTER TABLE statements when it migrates.
 */
package com.torderio.ap.vmo.db.migration;

import com.torderio.ap.vmo.model.Resource;
import com.torderio.ap.vmo.db.AppDatabase;
import com.raizlabs.android.dbflow.annotation.Migration;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

@Migration(version = 2, database = AppDatabase.class)
public class ResourceMigration extends AlterTableMigration<Resource> {
    public ResourceMigration() {
        super(Resource.class);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "eventId");
        addColumn(SQLiteType.INTEGER, "customerId");
    }
}
