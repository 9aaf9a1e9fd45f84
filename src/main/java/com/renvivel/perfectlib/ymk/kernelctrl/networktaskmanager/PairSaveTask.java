/*
 * Writes one downloaded pair: first the parsed template data of the ParseContext through
 * Template2.insertToDatabase, then the IdSystemInfo row. DatabaseInsertMapper runs one task per
 * pair through runRunnableInTransaction.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import android.util.Pair;

import com.renvivel.perfectlib.ymk.YmkDatabase;
import com.renvivel.perfectlib.ymk.database.ymk.idsystem.IdSystemInfoDao;
import com.renvivel.perfectlib.ymk.template.IdSystemInfo;
import com.renvivel.perfectlib.ymk.template.Template2;
import com.renvivel.perfectlib.ymk.template.Template2.ParseContext;

final class PairSaveTask implements Runnable {
    private final Pair<IdSystemInfo, ParseContext> entry;

    private PairSaveTask(Pair<IdSystemInfo, ParseContext> pair) {
        entry = pair;
    }

    public static Runnable create(Pair<IdSystemInfo, ParseContext> pair) {
        return new PairSaveTask(pair);
    }

    @Override
    public void run() {
        // entry must not be null; DatabaseInsertMapper skips null pairs before creating the task.
        Template2.insertToDatabase(entry.second);
        IdSystemInfoDao.insert(YmkDatabase.getWritableDatabase2(), entry.first);
    }
}
