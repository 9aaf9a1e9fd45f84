/*
 * Writes the downloaded pairs of IdSystemInfo and ParseContext to the database and passes the same
 * list on unchanged. It is the last map step of getDownloadIdSystemSingle.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.ymk.YmkDatabase;
import com.renvivel.perfectlib.ymk.database.DbUtility;
import com.renvivel.perfectlib.ymk.template.IdSystemInfo;
import com.renvivel.perfectlib.ymk.template.Template2.ParseContext;
import io.reactivex.functions.Function;

import java.util.List;

import android.util.Pair;

final class DatabaseInsertMapper implements Function {
    private final int requestId;

    private DatabaseInsertMapper(int requestId) {
        this.requestId = requestId;
    }

    public static Function create(int requestId) {
        return new DatabaseInsertMapper(requestId);
    }

    @Override
    public Object apply(Object pairs) throws Exception {
        final List<Pair<IdSystemInfo, ParseContext>> pairList = (List<Pair<IdSystemInfo, ParseContext>>) pairs;
        Logger.debug(IdSystemDataHelper.TAG, "[#" + requestId + "] insert pattern/texture/palette to DB from ID system");
        try {
            for (Pair<IdSystemInfo, ParseContext> pair : pairList) {
                // A null pair is skipped rather than failing the whole batch.
                if (pair == null) {
                    continue;
                }

                // Each pair gets its own runRunnableInTransaction call, so PairSaveTask writes
                // that pair's template data and info row in one call, one pair at a time.
                DbUtility.runRunnableInTransaction(YmkDatabase.getReadableDatabase2(), PairSaveTask.create(pair));
            }
        } catch (Throwable e) {
            // The error is logged with the request number and rethrown, which fails the Single.
            Logger.error(IdSystemDataHelper.TAG, "[#" + requestId + "] insert to database failed", e);
            throw e;
        }

        return pairs;
    }

}
