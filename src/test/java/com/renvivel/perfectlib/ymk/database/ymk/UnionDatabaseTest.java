/*
 * Exercises the union database through a new UnionDatabaseHelper in each test, with every database
 * call run on one worker thread. SKUs, palette textures and textures are saved with their DAOs and
 * read back through the same open handle. The tests check a SKU's name, type, item order and item
 * name, and that writes land in Live while BuiltIn keeps no rows for them. They also check that
 * resaving a SKU without an item drops it from the SKU's list while it can still be found by guid,
 * and how a texture saved twice is merged.
 */
package com.renvivel.perfectlib.ymk.database.ymk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.renvivel.perfectlib.ymk.SdkApplication;
import com.renvivel.perfectlib.ymk.YmkDatabase;
import com.renvivel.perfectlib.ymk.database.ymk.palette.PaletteTexture;
import com.renvivel.perfectlib.ymk.database.ymk.palette.PaletteTextureInfoDao;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuDao;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuDao2;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuData;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuDbHelper;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuItemRecord;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuRecord;
import com.renvivel.perfectlib.ymk.database.ymk.texture.TextureInfoDao;
import com.renvivel.perfectlib.ymk.template.TextureEntry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UnionDatabaseTest {

    /**
     * Builds JSON for SKU-1 with one item per guid, in the given order, and commas only between
     * items. Each item's item_name is "Ruby " plus its guid, so ITEM-1 gets "Ruby ITEM-1"; with no
     * guids the items array is empty.
     */
    private static SkuData sku(String... itemGuids) {
        StringBuilder items = new StringBuilder();
        for (String guid : itemGuids) {
            items.append(items.length() == 0 ? "" : ",")
                    .append("{\"itemGUID\":\"").append(guid).append("\",\"info\":{\"itemContent\":{\"text\":")
                    .append("[{\"attr_name\":\"item_name\",\"attr_value\":\"Ruby ").append(guid).append("\"}]}}}");
        }
        return SkuData.fromJson("{\"skuGUID\":\"SKU-1\",\"type\":\"lipstick\",\"skuName\":\"Ruby\",\"items\":[" + items + "]}");
    }

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private DatabaseOpenHelper.UnionDatabaseHelper helper;

    @Before
    public void setUp() {
        new SdkApplication(RuntimeEnvironment.getApplication()).init();
        // SdkApplication is initialized first because the helper is built on its instance.
        helper = new DatabaseOpenHelper.UnionDatabaseHelper(SdkApplication.getInstance());
    }

    @After
    public void tearDown() {
        helper.close();
        worker.shutdown();
    }

    /** The DAOs assert that they run off the main thread. */
    private <T> T onWorker(Callable<T> task) throws Exception {
        return worker.submit(task).get();
    }

    @Test
    public void savedSkuIsReadBackThroughTheUnionViews() throws Exception {
        SQLiteDatabase db = onWorker(() -> {
            SQLiteDatabase union = helper.getWritableDatabase();
            // The handle is returned from the worker so the later reads use the same open
            // database.
            SkuDbHelper.saveSku(union, sku("ITEM-1", "ITEM-2"));
            return union;
        });

        SkuRecord record = onWorker(() -> SkuDao.findByGuid(db, "SKU-1").get());
        List<SkuItemRecord> items = onWorker(() -> SkuDao2.findBySkuGuid(db, "SKU-1"));

        assertEquals("Ruby", record.getName());
        assertEquals("lipstick", record.getFeatureType());
        assertEquals(2, items.size());
        assertEquals("ITEM-1", items.get(0).getItemGuid());
        // The expected text is the item_name value that sku writes for ITEM-1.
        assertEquals("Ruby ITEM-1", items.get(0).getColorNumberOrItemName());
        assertEquals("ITEM-2", items.get(1).getItemGuid());
        // Writes go to the Live file; the built-in copy stays as shipped.
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "'Live'.Sku"));
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "'BuiltIn'.Sku"));
    }

    @Test
    public void resavingWithoutAnItemHidesThatItem() throws Exception {
        SQLiteDatabase db = onWorker(() -> {
            SQLiteDatabase union = helper.getWritableDatabase();
            SkuDbHelper.saveSku(union, sku("ITEM-1", "ITEM-2"));
            // Resaving the same SKU with only ITEM-1 leaves ITEM-2 out.
            SkuDbHelper.saveSku(union, sku("ITEM-1"));
            return union;
        });

        List<SkuItemRecord> items = onWorker(() -> SkuDao2.findBySkuGuid(db, "SKU-1"));

        assertEquals(1, items.size());
        assertEquals("ITEM-1", items.get(0).getItemGuid());
        // ITEM-2 is gone from the SKU's item list yet still found by its own guid.
        assertTrue(onWorker(() -> SkuDao2.findByItemGuid(db, "ITEM-2").isPresent()));
    }

    @Test
    public void paletteTexturesAreFoundByTheirPaletteId() throws Exception {
        List<PaletteTexture> textures = onWorker(() -> {
            SQLiteDatabase union = helper.getWritableDatabase();
            // The third constructor argument is left empty.
            PaletteTextureInfoDao.insert(union, new PaletteTexture("PALETTE-1", "TEXTURE-1", ""));
            return PaletteTextureInfoDao.getByPaletteId(union, "PALETTE-1");
        });

        assertEquals(1, textures.size());
        assertEquals("TEXTURE-1", textures.get(0).getTextureGuid());
    }

    @Test
    public void resavingATextureKeepsTheNewExtraDataAndBothThumbnails() throws Exception {
        // The merge reads through the shared database, which may still attach an earlier test's files.
        YmkDatabase.closeDatabase();
        TextureEntry saved = onWorker(() -> {
            SQLiteDatabase union = helper.getWritableDatabase();
            // The same texture guid is saved twice, each time with a different thumbnail path and
            // different extra data.
            TextureInfoDao.save(union, new TextureEntry("TEXTURE-1", Collections.singletonList("/look1/t.png"), "old"));
            TextureInfoDao.save(union, new TextureEntry("TEXTURE-1", Collections.singletonList("/look2/t.png"), "new"));
            return TextureInfoDao.getByGuid(union, "TEXTURE-1");
        });

        assertEquals("new", saved.getExtraData());
        // The merged entry holds the second save's extra data and the thumbnails of both saves.
        assertEquals(2, saved.getThumbnails().size());
    }
}
