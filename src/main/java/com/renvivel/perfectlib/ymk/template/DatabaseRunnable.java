/*
 * Binds a SQLiteDatabase and a Template2.ParseContext into a Runnable, so that
 * Template2.insertToDatabase can be handed to an executor and called later with exactly those two
 * values.
 */
package com.renvivel.perfectlib.ymk.template;

import android.database.sqlite.SQLiteDatabase;

import com.renvivel.perfectlib.ymk.template.Template2.ParseContext;

/* package */ final class DatabaseRunnable implements Runnable {

    private final SQLiteDatabase database;
    private final ParseContext callback;

    private DatabaseRunnable(final SQLiteDatabase database, final ParseContext callback) {
        this.database = database;
        this.callback = callback;
    }

    /**
     * Returns the Runnable type, so callers depend only on that interface.
     */
    public static Runnable create(SQLiteDatabase database, ParseContext callback) {
        return new DatabaseRunnable(database, callback);
    }

    @Override
    public void run() {
        Template2.insertToDatabase(database, callback);
    }

}
