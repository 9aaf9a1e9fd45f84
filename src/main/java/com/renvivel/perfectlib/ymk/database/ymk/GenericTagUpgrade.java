/*
 * Adds three tag tables to an existing SQLite database and then indexes them. upgrade runs
 * createNewTables before createNewTableIndexes, and that order matters because every index
 * statement names a table that must already exist. For a non-null db each statement goes through
 * NBSSQLiteInstrumentation.execSQL, and start and end log lines under one tag bracket each phase.
 * The index SQL lives in three nested holder classes whose lists SqlTemplate builds when each
 * holder is first used.
 */
package com.renvivel.perfectlib.ymk.database.ymk;

import android.database.sqlite.SQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.ymk.template.SqlTemplate;

import java.util.Collections;
import java.util.List;

@NBSInstrumented
final class GenericTagUpgrade
{
    // 1.23
    static void upgrade(final SQLiteDatabase db)
    {
        createNewTables(db);
        createNewTableIndexes(db);
    }

    private static void createNewTables(SQLiteDatabase db)
    {
        Logger.log("DatabaseUpgrade_1_23", "[createNewTables] start");

        // UNIQUE (Type,Id) ON CONFLICT REPLACE makes a second insert with the same Type and Id
        // delete the earlier row and store the new one, so writing the same group twice leaves one
        // row, with a fresh _id when none is supplied.
        final String sql1 = "CREATE TABLE GenericTagGroup (_id INTEGER PRIMARY KEY AUTOINCREMENT,Type TEXT NOT NULL,Id INTEGER,Name TEXT,IsFreeTag INTEGER,UNIQUE (Type,Id) ON CONFLICT REPLACE);";
        if(!(db instanceof SQLiteDatabase))db.execSQL(sql1);else NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase)db,sql1);
        final String sql2 = "CREATE TABLE GenericTag (_id INTEGER PRIMARY KEY AUTOINCREMENT,Type TEXT NOT NULL,TagGroupId INTEGER,Id INTEGER,Name TEXT,ImgURL TEXT,UNIQUE (Type,Id) ON CONFLICT REPLACE);";
        if(!(db instanceof SQLiteDatabase))db.execSQL(sql2);else NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase)db,sql2);
        // Uniqueness spans three columns, so one Guid may sit under several TagIds of a Type; only
        // an exact (Type,TagId,Guid) repeat replaces a row. Plain CREATE TABLE fails if the table
        // is already present, so these tables must not exist before upgrade.
        final String sql3 = "CREATE TABLE GenericTagGuid (_id INTEGER PRIMARY KEY AUTOINCREMENT,Type TEXT NOT NULL,SubType TEXT NOT NULL,TagId INTEGER,Is3d INTEGER,Guid TEXT NOT NULL,UNIQUE (Type,TagId,Guid) ON CONFLICT REPLACE);";
        if(!(db instanceof SQLiteDatabase))db.execSQL(sql3);else NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase)db,sql3);

        Logger.log("DatabaseUpgrade_1_23", "[createNewTables] end");
    }

    private static void createNewTableIndexes(SQLiteDatabase db)
    {
        Logger.log("DatabaseUpgrade_1_23", "[createNewTableIndexes] start");

        // Group, tag and guid indexes run in this sequence, and each list holds one statement.
        for (final String sql1 : GenericTagGroupIndexes.indexes) {

            if(!(db instanceof SQLiteDatabase))db.execSQL(sql1);else NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase)db,sql1);
        }

        for (final String sql2 : GenericTagIndexes.indexes) {

            if(!(db instanceof SQLiteDatabase))db.execSQL(sql2);else NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase)db,sql2);
        }

        for (final String sql3 : GenericTagGuidIndexes.indexes) {

            if(!(db instanceof SQLiteDatabase))db.execSQL(sql3);else NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase)db,sql3);
        }

        Logger.log("DatabaseUpgrade_1_23", "[createNewTableIndexes] end");
    }

    static final class GenericTagIndexes
    {
        /**
         * One composite index keyed first on Type and then on TagGroupId.
         */
        static final List<String> indexes = Collections.singletonList(SqlTemplate.indexSql("GenericTag",
                new String[]{"Type", "TagGroupId"}));
    }

    static final class GenericTagGroupIndexes
    {
        static final List<String> indexes = Collections.singletonList(SqlTemplate.indexSql("GenericTagGroup",
                "Type"));
    }

    static final class GenericTagGuidIndexes
    {
        /**
         * A single index over four columns in the order given; that order decides which
         * leading-column filters it can serve.
         */
        static final List<String> indexes = Collections.singletonList(SqlTemplate.indexSql("GenericTagGuid",
                "Type",
                "SubType",
                "TagId",
                "Is3d"));
    }
}
