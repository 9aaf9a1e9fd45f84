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

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApplyEffectUtilityTest {

    private static final String XML = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
            + "<makeup version=\"5.0\">\n"
            + "  <lipstick>\n"
            + "    <patterns>\n"
            + "      <pattern guid=\"PT-LIP\" thumbnail=\"thumb/lip.png\" sku_guid=\"SKU-LIP\">\n"
            + "        <palettes><palette_guid color_intensities=\"80\" radius=\"10\">PL-LIP</palette_guid></palettes>\n"
            + "      </pattern>\n"
            + "    </patterns>\n"
            + "    <palettes>\n"
            + "      <palette guid=\"PL-LIP\" sku_guid=\"SKU-LIP\" color_number=\"R01\" color_intensities=\"80\">\n"
            + "        <colors><color>#ff0000</color></colors>\n"
            + "        <patterns><pattern_guid color_intensities=\"80\">PT-LIP</pattern_guid></patterns>\n"
            + "      </palette>\n"
            + "    </palettes>\n"
            + "  </lipstick>\n"
            + "</makeup>\n";

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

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
        YmkDatabase.closeDatabase();
        File folder = temp.newFolder("makeup");
        Files.write(new File(folder, "makeup_template.xml").toPath(), XML.getBytes(StandardCharsets.UTF_8));
        new File(folder, "thumb").mkdirs();
        new File(folder, "thumb/lip.png").createNewFile();

        ApplyEffectUtility.ApplySkuInfo info = worker.submit(() -> {
            SkuDbHelper.saveSku(YmkDatabase.getWritableDatabase2(), SkuData.fromJson("{\"skuGUID\":\"SKU-LIP\",\"type\":\"lipstick\","
                    + "\"skuName\":\"Ruby\",\"items\":[{\"itemGUID\":\"PL-LIP\",\"info\":{\"itemContent\":{}}}]}"));
            Template2.insertToDatabase(Template2.parse(folder.getAbsolutePath() + File.separator, "makeup_template.xml", ResourceSource.DOWNLOAD));
            SkuRecord sku = SkuDao.findByGuid(YmkDatabase.getReadableDatabase2(), "SKU-LIP").get();
            // No item guid is given, so the sku's first item is used.
            return ApplyEffectUtility.buildApplySkuInfo("", "SKU-LIP", "", "", "", sku, Collections.<Integer>emptyList());
        }).get();

        assertEquals("PL-LIP", info.getPaletteGuid());
        assertEquals("PT-LIP", info.getPatternGuid());
    }
}
