/*
 * A single shared Guava predicate that keeps a makeup template only when its attr_guid has no
 * record in the readable database, so stored patterns are not downloaded again.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.perfectlib.ymk.YmkDatabase;
import com.renvivel.perfectlib.ymk.database.ymk.idsystem.IdSystemInfoDao;
import com.renvivel.perfectlib.ymk.template.idc.MakeupTemplate;
import com.google.common.base.Predicate;

final class NotStoredEntryFilter implements Predicate {
    private static final NotStoredEntryFilter INSTANCE = new NotStoredEntryFilter();

    private NotStoredEntryFilter(){}

    public static Predicate getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean apply(Object o) {
        // Each call runs one database lookup, and the answer is not cached.
        return !IdSystemInfoDao.exists(YmkDatabase.getReadableDatabase2(), ((MakeupTemplate) o).attr_guid);
    }
}
