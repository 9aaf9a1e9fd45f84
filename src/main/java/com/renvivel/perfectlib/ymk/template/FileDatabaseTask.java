/*
 * Captures a name, a SQLiteDatabase, a File and a tag, so that Template2.access$6400 can be queued
 * as a Runnable and called later.
 */
package com.renvivel.perfectlib.ymk.template;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;

final class FileDatabaseTask implements Runnable {

    private final String name;
    private final SQLiteDatabase database;
    private final File file;
    private final String tag;

    private FileDatabaseTask(String name, SQLiteDatabase database, File file, String tag) {
        this.name = name;
        this.database = database;
        this.file = file;
        this.tag = tag;
    }

    public static Runnable create(String name, SQLiteDatabase database, File file, String tag) {
        return new FileDatabaseTask(name, database, file, tag);
    }

    @Override
    public void run() {
        // All four values go through unchanged, in the same order that create received them.
        Template2.access$6400(name, database, file, tag);
    }

}
