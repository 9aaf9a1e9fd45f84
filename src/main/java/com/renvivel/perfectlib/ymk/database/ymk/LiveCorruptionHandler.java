/*
 * Handles Live database corruption by deleting the Live file and its companions, then calling
 * ApplyEffectUtility.releaseHandlers.
 */
package com.renvivel.perfectlib.ymk.database.ymk;

import android.database.sqlite.SQLiteDatabase;

import com.renvivel.perfectlib.ApplyEffectUtility;
import com.renvivel.perfectlib.ymk.SdkApplication;

class LiveCorruptionHandler extends DatabaseOpenHelper.CorruptionHandler
{
    LiveCorruptionHandler()
    {
    }

    @Override
    void handleCorruption(SQLiteDatabase db)
    {
        DatabaseOpenHelper.deleteDatabaseFiles(SdkApplication.getInstance().getDatabasePath("youcammakeup-live.sqlite"));
        ApplyEffectUtility.releaseHandlers();
    }
}
