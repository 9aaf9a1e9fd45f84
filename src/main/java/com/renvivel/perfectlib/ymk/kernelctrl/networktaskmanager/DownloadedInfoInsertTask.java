/*
 * Inserts each IdSystemInfo of a collection through IdSystemInfoDao on the writable database.
 * filterDownloadedIds runs it through runRunnableInTransaction to link already stored ids to their
 * group, and an empty collection writes nothing.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.perfectlib.ymk.YmkDatabase;
import com.renvivel.perfectlib.ymk.database.ymk.idsystem.IdSystemInfoDao;
import com.renvivel.perfectlib.ymk.template.IdSystemInfo;

import java.util.Collection;

final class DownloadedInfoInsertTask implements Runnable {

    private final Collection<IdSystemInfo> downloadedInfos;

    private DownloadedInfoInsertTask(Collection<IdSystemInfo> downloadedInfos) {
        this.downloadedInfos = downloadedInfos;
    }

    static Runnable create(Collection<IdSystemInfo> downloadedInfos) {
        return new DownloadedInfoInsertTask(downloadedInfos);
    }

    @Override
    public void run() {
        for (IdSystemInfo info : downloadedInfos) {
            IdSystemInfoDao.insert(YmkDatabase.getWritableDatabase2(), info);
        }
    }
}
