// Stand-in for DBFlow (com.raizlabs.android.dbflow, the 3.x API the generated adapters use), which no
// registry serves. Only the members the app and its generated _Table/_Adapter classes call, doing
// the real work on android.database.sqlite.
package com.raizlabs.android.dbflow.config;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the databases of an app. FlowManager.init loads the subclass
 * com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder, whose constructor creates each
 * DatabaseDefinition with this holder; each definition registers its tables here through
 * DatabaseDefinition.addModelAdapter.
 */
public abstract class DatabaseHolder {

    protected final Map<String, DatabaseDefinition> databaseNameMap = new HashMap<>();

    protected final Map<Class<?>, DatabaseDefinition> databaseClassLookupMap = new HashMap<>();

    public DatabaseDefinition getDatabaseForTable(Class<?> table) {
        return databaseClassLookupMap.get(table);
    }

    public DatabaseDefinition getDatabase(String databaseName) {
        return databaseNameMap.get(databaseName);
    }

    public void putDatabaseForTable(Class<?> table, DatabaseDefinition databaseDefinition) {
        databaseClassLookupMap.put(table, databaseDefinition);
        databaseNameMap.put(databaseDefinition.getDatabaseName(), databaseDefinition);
    }
}
