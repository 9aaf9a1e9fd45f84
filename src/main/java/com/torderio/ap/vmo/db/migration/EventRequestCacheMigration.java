/*
 * DBFlow migration that runs when the app database is upgraded to version 3. Before DBFlow alters
 * the table, it adds a TEXT column named skuIds to the EventRequestCache table.
 */
package com.torderio.ap.vmo.db.migration;

import com.torderio.ap.vmo.model.event.EventRequestCache;
import com.torderio.ap.vmo.db.AppDatabase;
import com.raizlabs.android.dbflow.annotation.Migration;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

@Migration(version = 3, database = AppDatabase.class)
public class EventRequestCacheMigration extends AlterTableMigration<EventRequestCache> {

    public EventRequestCacheMigration() {
        super(EventRequestCache.class);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.TEXT, "skuIds");
    }
}
