package com.torderio.ap.vmo.db.migration;

import com.torderio.ap.vmo.model.Resource;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

/**
 * Adds the INTEGER columns eventId and customerId to the Resource table in one migration step.
 */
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
