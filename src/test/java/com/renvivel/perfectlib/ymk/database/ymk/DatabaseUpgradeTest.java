/*
 * Writes a Live database file in its version 1.20 shape and opens it through a new
 * UnionDatabaseHelper on a worker thread, which drives the upgrade. The file holds one cached SKU
 * in SkuCache, a matching PaletteInfo row and a NoticeCache table. Afterwards Live must report
 * version 1.23, the cached SKU must be readable through the SKU DAOs, and NoticeCache must be
 * gone. Every table's columns in Live must equal those in BuiltIn and those listed by
 * DatabaseColumns. setUp initializes SdkApplication before building the helper because the file's
 * path comes from that instance.
 */
package com.renvivel.perfectlib.ymk.database.ymk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.renvivel.perfectlib.ymk.SdkApplication;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuDao;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuDao2;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuItemRecord;
import com.renvivel.perfectlib.ymk.template.DatabaseColumns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseUpgradeTest {

    /** Tables that steps 1.21 to 1.23 create or change, written below in their 1.20 form or left out. */
    private static final EnumSet<DatabaseColumns.Table> NEWER = EnumSet.of(
            DatabaseColumns.Table.SKU, DatabaseColumns.Table.SKU_ITEM,
            DatabaseColumns.Table.PRODUCT_MASK_LIST, DatabaseColumns.Table.PRODUCT_MASK_DETAIL,
            DatabaseColumns.Table.DOWNLOAD_IMAGE, DatabaseColumns.Table.HAIR_CARE_PRODUCT,
            DatabaseColumns.Table.GENERIC_TAG_GROUP, DatabaseColumns.Table.GENERIC_TAG,
            DatabaseColumns.Table.GENERIC_TAG_GUID,
            DatabaseColumns.Table.ID_SYSTEM_INFO, DatabaseColumns.Table.PATTERN_PALETTE_INFO);

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * A new helper is made for each test and closed in tearDown.
     */
    private DatabaseOpenHelper.UnionDatabaseHelper helper;

    @Before
    public void setUp() {
        new SdkApplication(RuntimeEnvironment.getApplication()).init();
        helper = new DatabaseOpenHelper.UnionDatabaseHelper(SdkApplication.getInstance());
    }

    @After
    public void tearDown() {
        helper.close();
        worker.shutdown();
    }

    private <T> T onWorker(Callable<T> task) throws Exception {
        return worker.submit(task).get();
    }

    /** A Live file as version 1.20 left it, with one cached SKU whose item palette is stored. */
    private static void writeVersion120LiveFile() {
        File file = SdkApplication.getInstance().getDatabasePath("youcammakeup-live.sqlite");
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        // Every table not in NEWER is created with its current SQL and extra statements, which
        // stand for its 1.20 form.
        for (DatabaseColumns.Table table : DatabaseColumns.Table.values()) {
            if (!NEWER.contains(table)) {
                db.execSQL(table.createTableSql);
                for (String sql : table.additionalSqls) {
                    db.execSQL(sql);
                }
            }
        }
        // Two NEWER tables are written by hand in their 1.20 form; the other NEWER tables are left
        // out for the upgrade to create.
        db.execSQL("CREATE TABLE IdSystemInfo (Id TEXT PRIMARY KEY,ReferencedIds TEXT)");
        db.execSQL("CREATE TABLE PatternPaletteInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,PatternGUID TEXT,"
                + "PaletteGUID TEXT,PaletteColorIndex TEXT,Source TEXT,Type TEXT,ColorCount Integer,ColorIntensities TEXT,"
                + "Radius TEXT,HiddenIntensity TEXT,extra TEXT DEFAULT '',"
                + "UNIQUE (PatternGUID, PaletteGUID, PaletteColorIndex, Source) ON CONFLICT REPLACE);");
        // NoticeCache must be absent after the upgrade, and SkuCache holds the one SKU JSON that
        // must reappear through the SKU DAOs.
        db.execSQL("CREATE TABLE NoticeCache (_id INTEGER PRIMARY KEY AUTOINCREMENT,JsonString TEXT)");
        db.execSQL("CREATE TABLE SkuCache (_id INTEGER PRIMARY KEY AUTOINCREMENT,JsonString TEXT)");
        db.execSQL("INSERT INTO SkuCache (JsonString) VALUES (?)", new Object[]{
                "{\"skuGUID\":\"SKU-OLD\",\"type\":\"lipstick\",\"skuName\":\"Coral\",\"items\":[{\"itemGUID\":\"ITEM-OLD\"}]}"});
        // This PaletteInfo row uses the same guid as the cached SKU's item, ITEM-OLD.
        db.execSQL("INSERT INTO PaletteInfo (GUID, Source) VALUES (?, ?)", new Object[]{"ITEM-OLD", "DOWNLOAD"});
        db.setVersion(DatabaseOpenHelper.packVersion(1, 20));
        db.close();
    }

    private static List<String> columns(SQLiteDatabase db, String schema, String table) {
        List<String> names = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("PRAGMA '" + schema + "'.table_info('" + table + "')", null)) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(cursor.getColumnIndexOrThrow("name")));
            }
        }
        return names;
    }

    @Test
    public void version120LiveFileIsUpgradedAndItsSkuCacheMigrated() throws Exception {
        writeVersion120LiveFile();

        // Opening the writable database on the worker gives a handle on which both the BuiltIn and
        // the Live schema can be queried, with the upgrade already done.
        SQLiteDatabase db = onWorker(() -> helper.getWritableDatabase());

        assertEquals(DatabaseOpenHelper.packVersion(1, 23),
                DatabaseUtils.longForQuery(db, "PRAGMA 'Live'.user_version", null));
        // The name Coral can only come from the cached JSON, so finding it shows SkuCache was
        // carried into the SKU table.
        assertEquals("Coral", onWorker(() -> SkuDao.findByGuid(db, "SKU-OLD").get().getName()));
        List<SkuItemRecord> items = onWorker(() -> SkuDao2.findBySkuGuid(db, "SKU-OLD"));
        assertEquals(1, items.size());
        assertEquals("ITEM-OLD", items.get(0).getItemGuid());
        // Zero rows in Live's sqlite_master named NoticeCache means the upgrade dropped that
        // table.
        assertEquals(0, DatabaseUtils.longForQuery(db,
                "SELECT count(*) FROM 'Live'.sqlite_master WHERE name = 'NoticeCache'", null));
        // The union views read both files alike, so every upgraded table has the built-in columns.
        for (DatabaseColumns.Table table : DatabaseColumns.Table.values()) {
            List<String> builtIn = columns(db, "BuiltIn", table.tableName);
            // An empty BuiltIn list would let the two equality checks below pass for a table that
            // does not exist, so it is ruled out first.
            assertFalse(table.tableName, builtIn.isEmpty());
            assertEquals(table.tableName, builtIn, columns(db, "Live", table.tableName));
            assertEquals(table.tableName, Arrays.asList(table.getColumns()), builtIn);
        }
    }
}
