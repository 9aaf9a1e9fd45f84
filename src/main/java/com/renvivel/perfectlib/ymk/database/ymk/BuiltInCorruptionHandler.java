/*
 * Handles corruption of the built-in database by clearing the stored built-in content version and
 * then importing the bundled copy again over the file.
 */
package com.renvivel.perfectlib.ymk.database.ymk;

import android.database.sqlite.SQLiteDatabase;

import com.renvivel.perfectlib.ymk.kernelctrl.preference.LocaleSettings;

class BuiltInCorruptionHandler extends DatabaseOpenHelper.CorruptionHandler
{
    BuiltInCorruptionHandler()
    {
    }

    @Override
    void handleCorruption(SQLiteDatabase db)
    {
        LocaleSettings.setBuiltInContentVersionString("");
        DatabaseOpenHelper.BuiltInDatabaseHelper.importBuiltInDatabase();
    }
}
