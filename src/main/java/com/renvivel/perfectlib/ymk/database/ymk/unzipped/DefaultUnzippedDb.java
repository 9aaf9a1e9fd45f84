/*
 * UnzippedDb for a file given as a File or a path string, whose fillValues leaves the
 * ContentValues it receives unchanged.
 */
package com.renvivel.perfectlib.ymk.database.ymk.unzipped;

import android.content.ContentValues;

import java.io.File;

public class DefaultUnzippedDb extends UnzippedDb {

    public DefaultUnzippedDb(File file, int version) {
        super(file, version);
    }

    public DefaultUnzippedDb(String file, int version) {
        super(new File(file), version);
    }

    @Override
    public void fillValues(ContentValues values) {

    }
}
