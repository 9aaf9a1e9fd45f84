/*
 * Creates the HairCareProduct table and then a named index on its Guid column in an existing
 * database. upgrade is the only non-private entry and calls createNewTables before
 * createNewTableIndexes, because the index statement refers to the table. For a non-null db each
 * statement goes through NBSSQLiteInstrumentation.execSQL, with log lines around each phase.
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
final class HairCareProductUpgrade{
    
    private static void createNewTables(SQLiteDatabase db){
        Logger.log("DatabaseUpgrade_1_22", "[createNewTables] start");

        // ProductId is the unique key with ON CONFLICT REPLACE, so storing a product with an
        // existing ProductId replaces its row; Guid is not unique and is only indexed.
        final String sql = "CREATE TABLE HairCareProduct (_id INTEGER PRIMARY KEY AUTOINCREMENT,Guid TEXT NOT NULL,Type TEXT,ProductId TEXT NOT NULL,Category TEXT,CustomerId INTEGER,Vendor TEXT,ExpiredDate TEXT,LastModified INTEGER,ProductLastModified INTEGER,MakeupVersion TEXT,Metadata TEXT,UNIQUE (ProductId) ON CONFLICT REPLACE);";
        if(!(db instanceof SQLiteDatabase))db.execSQL(sql);else NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase)db,sql);
        Logger.log("DatabaseUpgrade_1_22", "[createNewTables] end");
    }
    
     // 1.22
     private static void createNewTableIndexes(SQLiteDatabase db)
     {
         Logger.log("DatabaseUpgrade_1_22", "[createNewTableIndexes] start");

         for (final String sql : HairCareProductIndexes.indexes) {

             if(!(db instanceof SQLiteDatabase))db.execSQL(sql);else NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase)db,sql);
         }

         Logger.log("DatabaseUpgrade_1_22", "[createNewTableIndexes] end");
     }

     static void upgrade(final SQLiteDatabase db)
     {
         createNewTables(db);
         createNewTableIndexes(db);
     }



     public static final class HairCareProductIndexes
     {
         /**
          * The list is private to the nested class, yet the enclosing class can still iterate it,
          * because Java lets an outer class reach its nested classes' private members.
          */
         private static final List<String> indexes = Collections.singletonList(SqlTemplate.namedIndexSql("index_hair_care_product_guid",
                     "HairCareProduct",
                     "Guid"));
     }
}
