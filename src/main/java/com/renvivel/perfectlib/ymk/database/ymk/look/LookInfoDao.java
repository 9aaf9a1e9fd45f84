/*
 * Reads and writes rows of the LookInfo table through instrumented SQLite calls, and deletes
 * related template and dependency rows when a look is removed. getLookInfo maps the row for a GUID
 * into a LookInfo2. insertLookInfo deletes any row with the same GUID before inserting. An ExtStr1
 * value of 'true' marks a row hidden; getGuidsBySource skips hidden rows, and existsLookInfo skips
 * them when containsHidden is false. updateExtStr2 writes the JSON that getDownloadMetadata later
 * parses into MakeupInfo.
 */
package com.renvivel.perfectlib.ymk.database.ymk.look;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.renvivel.common.io.IoUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.common.utility.SneakyThrow;
import com.renvivel.perfectlib.ymk.YmkDatabase;
import com.renvivel.perfectlib.ymk.database.DbUtility;
import com.renvivel.perfectlib.ymk.database.ymk.makeup.MakeupInfo;
import com.renvivel.perfectlib.ymk.database.ymk.template.TemplateFileInfoDao;
import com.renvivel.perfectlib.ymk.template.DatabaseColumns;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class LookInfoDao {
    public static LookInfo2 getLookInfo(SQLiteDatabase db, String id) {
        Cursor c = null;
        try {
            // One row is read from this cursor after the validity check; later rows with the same
            // GUID are never visited.
            c = NBSSQLiteInstrumentation.query(db, "LookInfo", DatabaseColumns.Table.LOOK_INFO.getColumns(), "GUID=?", new String[]{id}, null, null, null, null);

            // An invalid cursor gives null, the same result as an exception, so callers cannot
            // tell a missing look from a failed query.
            if (!DbUtility.isValid(c)) {
                return null;
            }

            int iGuid = c.getColumnIndex("GUID");
            int iVersion = c.getColumnIndex("Version");
            int iName = c.getColumnIndex("Name");
            int iDescription = c.getColumnIndex("Description");
            int iThumbImage = c.getColumnIndex("ThumbImage");
            int iPreviewImage = c.getColumnIndex("PreviewImage");
            int iSource = c.getColumnIndex("Source");
            int iSupportMode = c.getColumnIndex("SupportMode");
            int iIsNew = c.getColumnIndex("IsNew");
            int iExtStr2 = c.getColumnIndex("ExtStr2");
            int iExtraData = c.getColumnIndex("ExtraData");

            String guid = c.getString(iGuid);
            Float version = c.getFloat(iVersion);
            String name = c.getString(iName);
            String description = c.getString(iDescription);
            String thumbImage = c.getString(iThumbImage);
            String previewImage = c.getString(iPreviewImage);
            String source = c.getString(iSource);
            String supportMode = c.getString(iSupportMode);
            // IsNew is stored as an integer: any positive value becomes true, and 0 or a negative
            // value becomes false. The result is passed on as the downloaded flag.
            Boolean isNew = c.getInt(iIsNew) > 0;
            String extStr2 = c.getString(iExtStr2);
            String extraData = c.getString(iExtraData);

            return new LookInfo2.Builder(guid)
                    .setVersion(version)
                    .setName(name)
                    .setDescription(description)
                    .setThumbnail(thumbImage)
                    .setPreviewImage(previewImage)
                    .setSource(source)
                    .setSupportedMode(supportMode)
                    .setDownloaded(isNew)
                    .setExtStr2(extStr2)
                    .setExtra(extraData)
                    .build();
        } catch (Throwable e) {
            // Any failure is logged and mapped to null, including a column that getColumnIndex
            // could not find.
            Logger.d("LookInfoDao", e.getMessage(), e);
            return null;
        } finally {
            // Runs on every path, including the early return above, so the cursor is always
            // released.
            IoUtils.closeQuietly(c);
        }
    }

    public static List<String> getGuidsBySource(SQLiteDatabase db, String... sources) {
        Cursor c = null;
        try {
            List<String> ret = new ArrayList<String>();

            String[] columns = new String[]{"GUID"};

            // Hidden looks are excluded; the given sources are OR-ed together.
            StringBuilder selection = new StringBuilder(sources.length > 0 ? "ExtStr1!='true' AND ( " : "ExtStr1!='true'");

            // With sources "a" and "b" the selection becomes "ExtStr1!='true' AND ( Source=? OR
            // Source=?)" with args [a, b]. With no sources the args array is empty and only the
            // hidden filter applies.
            String[] selectionArgs = new String[sources.length];
            for (int i = 0; i < sources.length; i++) {
                if (i > 0) {
                    selection.append(" OR ");
                }

                selection.append("Source=?");
                selectionArgs[i] = sources[i];
            }

            if (sources.length > 0) {
                selection.append(")");
            }

            // The distinct flag returns each GUID once, and rows come back ordered by _id
            // ascending.
            c = NBSSQLiteInstrumentation.query(db, true, "LookInfo", columns, selection.toString(), selectionArgs, null, null, "_id ASC", null);

            // No match gives an empty list, not null. This method has no catch, so query errors
            // reach the caller.
            if (!DbUtility.isValid(c)) {
                return ret;
            }

            // Reads the current row before advancing, which relies on the cursor already being on
            // its first row after the validity check.
            do {
                int iGuid = c.getColumnIndex("GUID");
                ret.add(c.getString(iGuid));
            } while (c.moveToNext());

            return ret;
        } finally {
            IoUtils.closeQuietly(c);
        }
    }

    public static LookInfo2 insertLookInfo(SQLiteDatabase db, LookInfo2 lookInfo) {
        // Replace any existing entry with the same GUID.
        if (hasLookInfo(db, lookInfo.getGuid())) {
            // The delete also removes the look's template file and dependency rows, so a replaced
            // look loses them too.
            deleteLookInfo(db, lookInfo.getGuid());
        }

        ContentValues values = lookInfo.toContentValues();

        try {
            long id = NBSSQLiteInstrumentation.insert(db, YmkDatabase.queryString(db, "LookInfo"), null, values);

            // A negative row id means the insert failed and gives null. On success the same object
            // that was passed in is returned.
            if (id < 0) {
                Logger.d("LookInfoDao", "db.insert failed. id: " + id);
                return null;
            } else {
                return lookInfo;
            }
        } catch (Throwable e) {
            Logger.e("LookInfoDao", "db.insert exception: " + e.getMessage());
            // Unlike the other methods, an exception here is rethrown as unchecked after logging,
            // instead of being turned into a return value.
            throw SneakyThrow.toRuntime(e);
        }
    }

    public static boolean deleteLookInfo(SQLiteDatabase db, String id) {
        final String selection = "GUID = ?";
        final String[] selectionArgs = new String[]{id};

        int rowsAffected = 0;
        String table = YmkDatabase.queryString(db, "LookInfo");
        rowsAffected = NBSSQLiteInstrumentation.delete(db, table, selection, selectionArgs);
        // A count other than one gives false and skips the cleanup below. That includes
        // duplicates, whose rows are already gone when this runs.
        if (rowsAffected != 1) {
            Logger.d("LookInfoDao", "[delete]  delete id: " + id + ", rowsAffected != 1, rowsAffected: " + rowsAffected);
            return false;
        }

        TemplateFileInfoDao.deleteByGuid(db, id);
        // Each id returned by findByLookId for this look is passed to deleteByGuid.
        for (String dependent : LookDependencyDao.findByLookId(db, id)) {
            LookDependencyDao.deleteByGuid(db, dependent);
        }

        return true;
    }

    public static boolean hasLookInfo(SQLiteDatabase db, String id) {
        // Hidden rows count here, so insertLookInfo also replaces a hidden look with the same
        // GUID.
        return existsLookInfo(db, id, true);
    }

    public static boolean existsLookInfo(SQLiteDatabase db, String id, boolean containsHidden) {
        Cursor c = null;
        try {
            String[] columns = new String[]{"GUID"};
            String selection = containsHidden
                    ? "GUID=?"
                    : "GUID=? AND ExtStr1!='true'";

            c = NBSSQLiteInstrumentation.query(db, "LookInfo", columns, selection, new String[]{id}, null, null, null, null);
            // True when at least one matching row exists.
            return c != null && c.moveToFirst();
        } catch (Throwable e) {
            Logger.d("LookInfoDao", e.getMessage(), e);
            // A query error reports false, the same as a missing look.
            return false;
        } finally {
            IoUtils.closeQuietly(c);
        }
    }

    public static MakeupInfo getDownloadMetadata(SQLiteDatabase db, String guid) {
        try {
            LookInfo2 lookInfo = getLookInfo(db, guid);

            // A missing look or empty ExtStr2 gives null, and so does JSON that fails to parse. The
            // metadata is the one updateExtStr2 stored.
            if (lookInfo == null || TextUtils.isEmpty(lookInfo.getExtStr2())) {
                return null;
            }

            // The stored string is parsed as a JSON object, and a parse error goes to the catch
            // below.
            return new MakeupInfo(NBSJSONObjectInstrumentation.init(lookInfo.getExtStr2()));
        } catch (Throwable throwable) {
            Logger.d("LookInfoDao", "getDownloadMetadata", throwable);
            return null;
        }
    }

    public static boolean updateExtStr2(SQLiteDatabase db, String guid, String extStr2) {
        try {
            ContentValues values = new ContentValues();
            values.put("ExtStr2", extStr2);

            final String[] whereArgs = new String[]{guid};
            String table = YmkDatabase.queryString(db, "LookInfo");
            int rowsAffected = NBSSQLiteInstrumentation.update(db, table, values, "GUID = ?", whereArgs);
            // Only an update of exactly one row counts as success; an unknown GUID updates zero
            // rows and gives false.
            return rowsAffected == 1;
        } catch (Throwable e) {
            Logger.d("LookInfoDao", e.getMessage(), e);
            return false;
        }
    }
}
