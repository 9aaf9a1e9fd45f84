/*
 * Tests ApplyEffectUtility.buildApplySkuInfo when no item guid is given. The SDK application and
 * the shared database are prepared first. Then, on a worker thread, one lipstick SKU with a single
 * item is saved, a template written by TemplateParserTest.writeTemplate is parsed and inserted,
 * and the SKU is read back. The info built from them must use the SKU's only item as palette and
 * the template's pattern.
 */
package com.renvivel.perfectlib;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.sqlite.SQLiteOpenHelper;

import com.renvivel.perfectlib.ymk.YmkDatabase;
import com.renvivel.perfectlib.ymk.SdkApplication;
import com.renvivel.perfectlib.ymk.database.ymk.DatabaseOpenHelper;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuDao;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuData;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuDbHelper;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuRecord;
import com.renvivel.perfectlib.ymk.model.YmkModel.ResourceSource;
import com.renvivel.perfectlib.ymk.template.Template2;
import com.renvivel.perfectlib.ymk.template.TemplateParserTest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApplyEffectUtilityTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * All database work is submitted to this one worker thread rather than run on the test thread.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @After
    public void tearDown() {
        worker.shutdown();
    }

    @Test
    public void skuWithoutItemGuidFallsBackToItsFirstItem() throws Exception {
        new SdkApplication(RuntimeEnvironment.getApplication()).init();
        // The shared database helper keeps the context it was first built with (maybe an earlier
        // test's), while it attaches the files of SdkApplication's; both must be the same one.
        Field context = SQLiteOpenHelper.class.getDeclaredField("mContext");
        context.setAccessible(true);
        ((SdkApplication) context.get(DatabaseOpenHelper.UnionDatabaseHelper.INSTANCE)).init();
        // Closing the shared database makes the calls on the worker open it again after the setup
        // above.
        YmkDatabase.closeDatabase();
        String folder = TemplateParserTest.writeTemplate(temp);

        ApplyEffectUtility.ApplySkuInfo info = worker.submit(() -> {
            // The saved SKU has exactly one item, PL-LIP, which is the fallback the result is
            // checked against.
            SkuDbHelper.saveSku(YmkDatabase.getWritableDatabase2(), SkuData.fromJson("{\"skuGUID\":\"SKU-LIP\",\"type\":\"lipstick\","
                    + "\"skuName\":\"Ruby\",\"items\":[{\"itemGUID\":\"PL-LIP\",\"info\":{\"itemContent\":{}}}]}"));
            Template2.insertToDatabase(Template2.parse(folder, "makeup_template.xml", ResourceSource.DOWNLOAD));
            SkuRecord sku = SkuDao.findByGuid(YmkDatabase.getReadableDatabase2(), "SKU-LIP").get();
            // No item guid is given, so the sku's first item is used.
            return ApplyEffectUtility.buildApplySkuInfo("", "SKU-LIP", "", "", "", sku, Collections.<Integer>emptyList());
        }).get();

        assertEquals("PL-LIP", info.getPaletteGuid());
        // PT-LIP is not in the SKU JSON, so this pattern must come from the template inserted
        // above.
        assertEquals("PT-LIP", info.getPatternGuid());
    }
}
