/*
 * Holds a database file and a version number; each subclass decides, through fillValues, which
 * entries to put into a ContentValues.
 */
package com.renvivel.perfectlib.ymk.database.ymk.unzipped;

import android.content.ContentValues;

import java.io.File;

public abstract class UnzippedDb {
    protected final File file;
    @SuppressWarnings("UnusedDeclaration")
    protected final int version;

    public UnzippedDb(File file, int version) {
        this.file = file;
        this.version = version;
    }

    public File getFile() {
        return file;
    }

    /**
     * Subclasses write their own entries into the supplied values; DefaultUnzippedDb adds none.
     */
    abstract public void fillValues(ContentValues values);

}
