/*
 * SQLite helper holding one IdUsage table that maps a key id to a timestamp, a type, a folder path
 * and a folder size. One shared instance is built lazily through a holder class on the app context
 * from PfCommon. onCreate makes the table and a KeyId index the first time the database opens.
 * getByType must run on a worker thread: it queries rows by type, turns each row into an immutable
 * IdUsageRecord through readRecord and IdUsageType.fromValue, and returns an empty list on any
 * failure.
 */
package com.renvivel.perfectlib.ymk.database.mcsdk;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.renvivel.common.PfCommon;
import com.renvivel.common.concurrent.ThreadChecks;
import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.common.utility.Logger;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.List;

@Deprecated
@NBSInstrumented
public final class IdUsageDatabase extends SQLiteOpenHelper
{

    /**
     * The holder class is initialized on the first call only, and JVM class initialization ensures
     * a single instance across threads.
     */
    public static IdUsageDatabase getInstance()
    {
        return SingletonHolder.INSTANCE;
    }

    private IdUsageDatabase()
    {
        // Schema version 1; raising it would invoke onUpgrade, which leaves the schema as it is.
        super(PfCommon.getContext(), "MCSDK_ID_USAGE_DATABASE", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // Both branches run the same statements; the flag only chooses between the instrumented
        // and the plain execSQL.
        boolean isWWW2SDK = (db instanceof SQLiteDatabase);
        if(!isWWW2SDK)
        {
            db.execSQL("CREATE TABLE IdUsage(KeyId TEXT PRIMARY KEY NOT NULL DEFAULT '',ValueTimestamp INTEGER DEFAULT 0,ValueType TEXT NOT NULL DEFAULT '',ValueFolderPath TEXT NOT NULL DEFAULT '',ValueFolderSizeInByte INTEGER DEFAULT 0);");
        }
        else
        {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)( db), "CREATE TABLE IdUsage(KeyId TEXT PRIMARY KEY NOT NULL DEFAULT '',ValueTimestamp INTEGER DEFAULT 0,ValueType TEXT NOT NULL DEFAULT '',ValueFolderPath TEXT NOT NULL DEFAULT '',ValueFolderSizeInByte INTEGER DEFAULT 0);");
    	}
        if(!isWWW2SDK)
        {
            // Secondary index on KeyId, the same column as the primary key.
            db.execSQL("CREATE INDEX KeyIdIndex ON IdUsage(KeyId)");
        }
        else
        {
        	NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, "CREATE INDEX KeyIdIndex ON IdUsage(KeyId)");
        }
    
    }

    private static IdUsageRecord readRecord(Cursor cursor)
    {
        // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent, and
        // getByType's outer catch turns that into an empty list.
        String s = cursor.getString(cursor.getColumnIndexOrThrow("KeyId"));
        long l = cursor.getLong(cursor.getColumnIndexOrThrow("ValueTimestamp"));
        String s1 = cursor.getString(cursor.getColumnIndexOrThrow("ValueType"));
        String s2 = cursor.getString(cursor.getColumnIndexOrThrow("ValueFolderPath"));
        long l1 = cursor.getLong(cursor.getColumnIndexOrThrow("ValueFolderSizeInByte"));
        // An unrecognised ValueType string makes fromValue throw AssertionError, which aborts the
        // whole read.
        return new IdUsageRecord(s, l, IdUsageType.fromValue(s1), s2, l1);
    }

    public List<IdUsageRecord> getByType(IdUsageType idUsageType)
    {
        ThreadChecks.assertWorkerThread();
        ObjectUtils.requireNonNull(idUsageType, "type can't be null");
        // Opening may create the file and run onCreate on first use.
        SQLiteDatabase database = getReadableDatabase();
        try
        {
            Cursor cursor = database instanceof SQLiteDatabase
                    ? NBSSQLiteInstrumentation.query((SQLiteDatabase) database, "IdUsage", null, "ValueType=?", new String[] {
                idUsageType.value
        }, null, null, null, null)
                    : database.query("IdUsage",null, "ValueType=?", new String[] {
                    idUsageType.value
            }, null, null, null, null);
            ImmutableList<IdUsageRecord> recordList;
            // Records the first failure so that an exception from close in the finally block
            // cannot replace it.
            Throwable throwable1 = null;
            try {
                try {
                    // No matching rows returns an empty list; the finally block still closes the
                    // cursor.
                    if (!cursor.moveToFirst())
                        return Collections.emptyList();
                   ImmutableList.Builder<IdUsageRecord> builder = ImmutableList.builder();
                   do {
                       builder.add(readRecord(cursor));
                   } while (cursor.moveToNext());
                   recordList = builder.build();
                } catch (Throwable e) {
                    throwable1 = e;
                    throw e;
                }
            } finally {
                if(cursor != null) {
                    if(throwable1 != null) {
                        try {
                            cursor.close();
                        } catch(Throwable throwable2) {
                            // the earlier failure is the one reported
                        }
                    } else {
                        cursor.close();
                    }
                }
            }
            return recordList;
        } catch (Throwable throwable) {
            Logger.error("IdUsageDatabase", "get type=" + idUsageType.name(), throwable);
            return Collections.emptyList();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }

    private static final class SingletonHolder
    {

        static final IdUsageDatabase INSTANCE = new IdUsageDatabase();
    }

    /**
     * Immutable row value; the constructor rejects a null id, type or folderPath, and the table's
     * NOT NULL columns keep stored rows within that rule.
     */
    public static final class IdUsageRecord
    {

        final String id;
        final long timestamp;
        final IdUsageType type;
        final String folderPath;
        final long folderSizeInByte;

        IdUsageRecord(String s, long l, IdUsageType idusagetype, String s1, long l1)
        {
            id = ObjectUtils.requireNonNull(s, "id can't be null");
            timestamp = l;
            type = ObjectUtils.requireNonNull(idusagetype, "type can't be null");
            folderPath = ObjectUtils.requireNonNull(s1, "folderPath can't be null");
            folderSizeInByte = l1;
        }

        public String getId()
        {
            return id;
        }

        public long getTimestamp()
        {
            return timestamp;
        }

        public String getFolderPath()
        {
            return folderPath;
        }

        public long getFolderSizeInByte()
        {
            return folderSizeInByte;
        }

        @Override
        public String toString()
        {
            return MoreObjects.toStringHelper(IdUsageRecord.class).add("id", id).add("timestamp", timestamp).add("type", type.value).add("folderPath", folderPath).add("folderSizeInByte", folderSizeInByte).toString();
        }
    }

    /**
     * value is the text stored in the ValueType column and bound in getByType's selection.
     */
    public static enum IdUsageType
    {

        SKU("sku"),
        LOOK("look");

        final String value;

        private IdUsageType(String s)
        {
            value = s;
        }

        /**
         * Matching ignores case, so "LOOK" maps to LOOK; null or any other text throws
         * AssertionError.
         */
        static IdUsageType fromValue(String s)
        {
            IdUsageType aidusagetype[] = values();
            int i = aidusagetype.length;
            for(int j = 0; j < i; j++)
            {
                IdUsageType idusagetype = aidusagetype[j];
                if(idusagetype.value.equalsIgnoreCase(s))
                {
                    return idusagetype;
                }
            }
            throw new AssertionError("Unknown type=" + s);
        }

    }

}
