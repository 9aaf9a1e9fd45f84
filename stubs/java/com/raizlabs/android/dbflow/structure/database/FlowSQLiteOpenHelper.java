// Stand-in for DBFlow (com.raizlabs.android.dbflow, the 3.x API the generated adapters use), which no
// registry serves. Only the members the app and its generated _Table/_Adapter classes call, doing
// the real work on android.database.sqlite.
package com.raizlabs.android.dbflow.structure.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.DatabaseHelperListener;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.migration.Migration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.List;

/**
 * Opens a DatabaseDefinition's file. On create it makes every table and runs the version-0
 * migrations; on upgrade it makes the tables still missing and runs the migrations of each
 * version after the old one, up to the new one. The definition's listener is told first.
 */
public class FlowSQLiteOpenHelper extends SQLiteOpenHelper {

    private final DatabaseDefinition databaseDefinition;

    private AndroidDatabase androidDatabase;

    public FlowSQLiteOpenHelper(Context context, DatabaseDefinition databaseDefinition) {
        super(context, databaseDefinition.getDatabaseFileName(), null, databaseDefinition.getDatabaseVersion());
        this.databaseDefinition = databaseDefinition;
    }

    public synchronized DatabaseWrapper getDatabase() {
        SQLiteDatabase database = getWritableDatabase();
        if (androidDatabase == null || androidDatabase.database() != database) {
            androidDatabase = new AndroidDatabase(database);
        }
        return androidDatabase;
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        if (databaseDefinition.isForeignKeysSupported()) {
            db.setForeignKeyConstraintsEnabled(true);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        AndroidDatabase database = new AndroidDatabase(db);
        DatabaseHelperListener listener = databaseDefinition.getHelperListener();
        if (listener != null) {
            listener.onCreate(database);
        }
        executeTableCreations(database);
        executeMigrations(database, 0);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        AndroidDatabase database = new AndroidDatabase(db);
        DatabaseHelperListener listener = databaseDefinition.getHelperListener();
        if (listener != null) {
            listener.onUpgrade(database, oldVersion, newVersion);
        }
        executeTableCreations(database);
        for (int version = oldVersion + 1; version <= newVersion; version++) {
            executeMigrations(database, version);
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        DatabaseHelperListener listener = databaseDefinition.getHelperListener();
        if (listener != null) {
            listener.onOpen(new AndroidDatabase(db));
        }
    }

    private void executeTableCreations(DatabaseWrapper database) {
        for (ModelAdapter<?> modelAdapter : databaseDefinition.getModelAdapters()) {
            database.execSQL(modelAdapter.getCreationQuery());
        }
    }

    private void executeMigrations(DatabaseWrapper database, int version) {
        List<Migration> migrations = databaseDefinition.getMigrations(version);
        if (migrations == null) {
            return;
        }
        for (Migration migration : migrations) {
            migration.onPreMigrate();
            migration.migrate(database);
            migration.onPostMigrate();
        }
    }
}
