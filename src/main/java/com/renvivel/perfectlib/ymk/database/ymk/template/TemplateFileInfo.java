package com.renvivel.perfectlib.ymk.database.ymk.template;

import android.content.ContentValues;

import com.renvivel.perfectlib.ymk.database.ymk.types.TemplateType;
import com.renvivel.perfectlib.ymk.database.ymk.unzipped.UnzippedDb;
import com.renvivel.perfectlib.ymk.unit.sku.UniqueId;

import java.util.Calendar;

/**
 * One downloaded template file and the folder it was unzipped to: a row of
 * MakeupTemplateFileInfo.
 */
public final class TemplateFileInfo {

    private final long tid;
    private final String guid;
    private final long stamp;
    private final UnzippedDb unzippedDb;
    private final TemplateType templateType;
    private final Calendar publishDate;
    private final Calendar expiredDate;
    private final boolean isNew;
    private final long makeupCategoryId;
    private final String tabName;

    /**
     * expiredDate is null for a template that does not expire, and makeupCategoryId is
     * UniqueId.NONE's value when the template has no category.
     */
    public TemplateFileInfo(long tid, String guid, long stamp, UnzippedDb unzippedDb, TemplateType templateType,
                            Calendar publishDate, Calendar expiredDate, boolean isNew, long makeupCategoryId,
                            String tabName) {
        this.tid = tid;
        this.guid = guid;
        this.stamp = stamp;
        this.unzippedDb = unzippedDb;
        this.templateType = templateType;
        this.publishDate = publishDate;
        this.expiredDate = expiredDate;
        this.isNew = isNew;
        this.makeupCategoryId = makeupCategoryId;
        this.tabName = tabName;
    }

    public long getTid() {
        return tid;
    }

    /**
     * Dates are stored in milliseconds, a missing expiry as 0 and a missing category as NULL,
     * which is how TemplateFileInfoDao reads them back.
     */
    public ContentValues toContentValues() {
        final ContentValues values = new ContentValues();
        values.put("Tid", tid);
        values.put("GUID", guid);
        values.put("Stamp", stamp);
        values.put("FolderPath", unzippedDb.getFile().getPath());
        values.put("TemplateType", templateType.name());
        values.put("PublishDate", publishDate.getTimeInMillis());
        values.put("ExpiredDate", expiredDate != null ? expiredDate.getTimeInMillis() : 0);
        values.put("IsNew", isNew ? 1 : 0);
        values.put("Ext_2", tabName);
        if (makeupCategoryId != UniqueId.NONE.getValue()) {
            values.put("Ext_3", makeupCategoryId);
        }
        unzippedDb.fillValues(values);
        return values;
    }
}
