// Stand-in for DBFlow (com.raizlabs.android.dbflow, the 3.x API the generated adapters use), which no
// registry serves. Only the members the app and its generated _Table/_Adapter classes call, doing
// the real work on android.database.sqlite.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.DatabaseHelperListener;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Entry point: init loads the app's database holder
 * (com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder, looked up by name); the other
 * members find a table's database and model adapter in it. Databases open on first use.
 */
public class FlowManager {

    private static final String HOLDER_CLASS = "com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder";

    private static Context context;

    private static DatabaseHolder holder;

    /** Each call loads a new holder, so databases reopen in the given context on first use. */
    public static synchronized void init(Context context) {
        FlowManager.context = context.getApplicationContext();
        try {
            holder = (DatabaseHolder) Class.forName(HOLDER_CLASS).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load " + HOLDER_CLASS, e);
        }
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("FlowManager.init has not been called");
        }
        return context;
    }

    private static synchronized DatabaseHolder getHolder() {
        if (holder == null) {
            throw new IllegalStateException("FlowManager.init has not been called");
        }
        return holder;
    }

    public static DatabaseDefinition getDatabase(String databaseName) {
        DatabaseDefinition database = getHolder().getDatabase(databaseName);
        if (database == null) {
            throw new IllegalArgumentException("No database named " + databaseName);
        }
        return database;
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        DatabaseDefinition database = getHolder().getDatabaseForTable(table);
        if (database == null) {
            throw new IllegalArgumentException("No database holds the table " + table.getName());
        }
        return database;
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        ModelAdapter<T> adapter = getDatabaseForTable(table).getModelAdapterForTable(table);
        if (adapter == null) {
            throw new IllegalArgumentException("No model adapter for " + table.getName());
        }
        return adapter;
    }

    /** The quoted table name of a model class. */
    public static String getTableName(Class<?> table) {
        return getModelAdapter(table).getTableName();
    }

    /** The listener sees the database's next open, create and upgrade. */
    public static void setDatabaseListener(String databaseName, DatabaseHelperListener listener) {
        getDatabase(databaseName).setHelperListener(listener);
    }
}
