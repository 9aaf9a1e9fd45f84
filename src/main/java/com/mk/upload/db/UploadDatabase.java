/*
 * Persists upload jobs in one SQLite table named job and moves rows between status codes.
 * getInstance creates a single instance lazily, and its writable database is opened on demand and
 * then reused. All writes and the queued-task query lock on that instance. Single-row changes go
 * through updateTask by row id, and cursorToTask turns rows back into UploadTask objects. Status
 * is 0 by default, 1 queued, 2 started, 3 completed, and 4 is set by markFailed.
 */
package com.mk.upload.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mk.upload.model.UploadTask;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class UploadDatabase extends SQLiteOpenHelper {

    /**
     * Singleton set by getInstance; it is also the lock object for the synchronized blocks below.
     */
    private static UploadDatabase instance;

    SQLiteDatabase database;

    private UploadDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS makes creation harmless when the table already exists; id autoincrements,
        // and status, created, total and unfinished default to 0.
        String sql = "CREATE TABLE IF NOT EXISTS job (id integer primary key autoincrement," +
                                "taskId text," +
                                "status number default 0," +
                                "created number default 0," +
                                "total number default 0," +
                                "unfinished number default 0," +
                                "path text," +
                                "uri text);";
        // db is declared SQLiteDatabase, so for any non-null db this test is false and the
        // statement runs through NBSSQLiteInstrumentation; every query, insert and update below
        // has the same shape.
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
        }
    }

    /**
     * Creates the helper for file upload.sql at schema version 2 on the first call; later calls
     * return that instance and ignore their context argument.
     */
    public static UploadDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new UploadDatabase(context, "upload.sql", null, 2);
        }
        return instance;
    }

    /**
     * Asks the helper for a new writable database only when no cached handle is open.
     */
    public SQLiteDatabase getDatabase() {
        if (database == null || !database.isOpen()) {
            database = this.getWritableDatabase();
        }
        return database;
    }

    /**
     * Sets status 3 (completed) with the uri; returns true only when exactly one row matched id.
     */
    public boolean markCompleted(int id, String uri) {
        ContentValues cv = new ContentValues();
        cv.put("status", 3);
        cv.put("uri", uri);
        int ret = updateTask(id, cv);
        return ret == 1;
    }

    /**
     * Moves every row with status 2 (started) back to 1 (queued); returns true even when no row
     * changed.
     */
    public boolean requeueStartedTasks() {
        ContentValues cv = new ContentValues();
        cv.put("status", 1);
        // Locking on the singleton keeps this bulk update from interleaving with the other locked
        // reads and writes.
        synchronized (instance) {
            SQLiteDatabase db = getDatabase();
            String[] whereArgs = new String[] {"2"};
            if (!(db instanceof SQLiteDatabase)) {
                db.update("job", cv, "status = ?", whereArgs);
            } else {
                NBSSQLiteInstrumentation.update((SQLiteDatabase) db, "job", cv, "status = ?", whereArgs);
            }
            return true;
        }
    }

    /**
     * Sets status 4; like markCompleted, it returns true only when exactly one row had this id.
     */
    public boolean markFailed(int id) {
        ContentValues cv = new ContentValues();
        cv.put("status", 4);
        int ret = updateTask(id, cv);
        return ret == 1;
    }

    /**
     * Sets status 2 (started); returns true only when exactly one row matched.
     */
    public boolean markStarted(int id) {
        ContentValues cv = new ContentValues();
        cv.put("status", 2);
        int ret = updateTask(id, cv);
        return ret == 1;
    }

    /**
     * Writes the byte counts without touching status and discards the row count, so an unknown id
     * passes silently.
     */
    public void updateProgress(long total, long unfinished, int id) {
        ContentValues cv = new ContentValues();
        cv.put("total", total);
        cv.put("unfinished", unfinished);
        updateTask(id, cv);
    }

    /**
     * Returns rows with status 1 (queued), or an empty list when there are none.
     */
    public List<UploadTask> getQueuedTasks() {
        synchronized (instance) {
            SQLiteDatabase db = getDatabase();
            String[] whereArgs = new String[] {"1"};
            Cursor cursor;
            if (!(db instanceof SQLiteDatabase)) {
                cursor = db.query("job", null, "status=?", whereArgs, null, null, null);
            } else {
                cursor = NBSSQLiteInstrumentation
                                 .query((SQLiteDatabase) db, "job", null, "status=?", whereArgs, null, null, null);
            }
            List<UploadTask> tasks = new ArrayList<>();
            while (cursor.moveToNext()) {
                UploadTask task = cursorToTask(cursor);
                tasks.add(task);
            }
            cursor.close();
            return tasks;
        }
    }

    /**
     * Returns every row of one taskId in ascending id order, or an empty list; unlike
     * getQueuedTasks, it reads without taking the instance lock.
     */
    public List<UploadTask> queryByTaskId(String taskId) {
        SQLiteDatabase db = getDatabase();
        String[] whereArgs = new String[] {taskId};
        Cursor cursor;
        if (!(db instanceof SQLiteDatabase)) {
            cursor = db.query("job", null, "taskId=?", whereArgs, null, null, "id");
        } else {
            cursor = NBSSQLiteInstrumentation
                             .query((SQLiteDatabase) db, "job", null, "taskId=?", whereArgs, null, null, "id");
        }
        List<UploadTask> tasks = new ArrayList<>();
        while (cursor.moveToNext()) {
            UploadTask task = cursorToTask(cursor);
            tasks.add(task);
        }
        cursor.close();
        return tasks;
    }

    /**
     * Inserts the caller's column values as one job row and returns the new row id, or -1 when
     * SQLite's insert fails.
     */
    public long insertTask(ContentValues cv) {
        synchronized (instance) {
            SQLiteDatabase db = getDatabase();
            return !(db instanceof SQLiteDatabase) ? db.insert("job",
                    null, cv) : NBSSQLiteInstrumentation.insert((SQLiteDatabase) db, "job",
                    null, cv);
        }
    }

    /**
     * Shared single-row update for the mark methods and updateProgress. It returns the number of
     * matched rows: 0 for an unknown id, and at most 1 because id is the primary key.
     */
    public int updateTask(long id, ContentValues cv) {
        synchronized (instance) {
            SQLiteDatabase db = getDatabase();
            // Bind arguments are strings, so the id is converted, e.g. 7 becomes "7".
            String[] whereArgs = new String[] {id + ""};
            return !(db instanceof SQLiteDatabase) ? db.update("job",
                    cv, "id = ?", whereArgs) : NBSSQLiteInstrumentation
                                                       .update((SQLiteDatabase) db, "job", cv, "id = ?", whereArgs);
        }
    }

    /**
     * Copies id, taskId, path, byte counts, status and uri from the current cursor row; created is
     * not read, and fileSize, mimeType, sha256 and call keep their defaults.
     */
    private UploadTask cursorToTask(Cursor cursor) {
        UploadTask task = new UploadTask();
        task.id = cursor.getInt(cursor.getColumnIndex("id"));

        task.taskId = cursor.getString(cursor.getColumnIndex("taskId"));

        task.path = cursor.getString(cursor.getColumnIndex("path"));
        task.unfinishedBytes = cursor.getLong(cursor.getColumnIndex("unfinished"));
        task.totalBytes = cursor.getLong(cursor.getColumnIndex("total"));

        task.status = cursor.getInt(cursor.getColumnIndex("status"));
        task.uri = cursor.getString(cursor.getColumnIndex("uri"));
        return task;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
