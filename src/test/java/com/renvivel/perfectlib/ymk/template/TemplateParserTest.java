/*
 * Parses a small lipstick makeup template, written to a temporary folder, into an in-memory SQLite
 * database, then checks what the parser left in its ParseContext. The XML links one pattern and
 * one palette to each other in both directions and adds a second pattern whose thumbnail file is
 * never written. The assertions cover the kept pattern list, the pattern-to-palette and
 * palette-to-pattern maps, the palette's download item and its per-color records. setUp creates
 * the tables before each test, and tearDown closes the database.
 */
package com.renvivel.perfectlib.ymk.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.renvivel.perfectlib.ymk.database.ymk.pattern.PatternPalette;
import com.renvivel.perfectlib.ymk.model.YmkModel.ResourceSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TemplateParserTest {

    /**
     * Both patterns share SKU-LIP. Palette PL-LIP has two colors and the intensities "80,60",
     * which the test expects to be split with one value per color record.
     */
    private static final String XML = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
            + "<makeup version=\"5.0\">\n"
            + "  <lipstick>\n"
            + "    <patterns>\n"
            + "      <pattern guid=\"PT-LIP\" thumbnail=\"thumb/lip.png\" sku_guid=\"SKU-LIP\">\n"
            + "        <palettes><palette_guid color_intensities=\"80,60\" radius=\"10\">PL-LIP</palette_guid></palettes>\n"
            + "      </pattern>\n"
            + "      <pattern guid=\"PT-GONE\" thumbnail=\"thumb/gone.png\" sku_guid=\"SKU-LIP\"/>\n"
            + "    </patterns>\n"
            + "    <palettes>\n"
            + "      <palette guid=\"PL-LIP\" sku_guid=\"SKU-LIP\" color_number=\"R01\" color_intensities=\"80,60\">\n"
            + "        <colors><color>#ff0000</color><color>#00ff00</color></colors>\n"
            + "        <patterns><pattern_guid color_intensities=\"80,60\">PT-LIP</pattern_guid></patterns>\n"
            + "      </palette>\n"
            + "    </palettes>\n"
            + "  </lipstick>\n"
            + "</makeup>\n";

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private SQLiteDatabase db;

    @Before
    public void setUp() {
        // A null path gives an in-memory database, so each test starts with empty tables and
        // nothing stays on disk.
        db = SQLiteDatabase.create(null);
        // Every table that DatabaseColumns.Table lists is created, so any table the parser writes
        // to exists before parse2 runs.
        for (DatabaseColumns.Table table : DatabaseColumns.Table.values()) {
            db.execSQL(table.createTableSql);
        }
    }

    @After
    public void tearDown() {
        db.close();
    }

    /** Writes the lipstick template, with PT-LIP's thumbnail only, and returns its folder's path. */
    public static String writeTemplate(TemporaryFolder temp) throws IOException {
        // newFolder throws if "makeup" already exists in this TemporaryFolder, so writeTemplate
        // can run only once per rule instance.
        File folder = temp.newFolder("makeup");
        Files.write(new File(folder, "makeup_template.xml").toPath(), XML.getBytes(StandardCharsets.UTF_8));
        new File(folder, "thumb").mkdirs();
        // An empty lip.png is enough for PT-LIP to be kept, so the parser needs no real image
        // content here.
        new File(folder, "thumb/lip.png").createNewFile();
        // The trailing separator lets thumbnail paths be joined by plain concatenation: baseUrl
        // plus "thumb/lip.png", as the assertion below expects.
        return folder.getAbsolutePath() + File.separator;
    }

    @Test
    public void templateParsesIntoItsPatternsAndPalettes() throws Exception {
        String baseUrl = writeTemplate(temp);

        Template2.ParseContext context = new Template2.ParseContext();
        // parse2 fills the context and returns nothing, so the template and any error are read
        // from the context afterwards.
        new TemplateParser(db, new Template2.TemplateSource(baseUrl, "makeup_template.xml", ResourceSource.DOWNLOAD), context).parse2();
        Template2.Template template = context.getTemplate();

        assertNull(context.getError());
        // PT-GONE is left out: its thumbnail file is missing.
        assertEquals(1, template.patterns.size());
        PatternInfo pattern = template.patterns.get(0);
        assertEquals("PT-LIP", pattern.getGuid());
        assertEquals("lipstick", pattern.getCategory());
        assertEquals(baseUrl + "thumb/lip.png", pattern.getThumbnailPath());
        List<PatternPalette> links = template.patternPalettes.get("PT-LIP");
        assertEquals(1, links.size());
        assertEquals("PL-LIP", links.get(0).getPaletteGuid());

        assertEquals(1, template.downloadItems.size());
        DownloadItem palette = template.downloadItems.get(0);
        assertEquals("PL-LIP", palette.getGuid());
        assertEquals(2, palette.getColorCount());
        assertEquals("R01", palette.getColorNumber());
        assertEquals("PT-LIP", template.palettePatterns.get("PL-LIP").get(0).getPatternGuid());
        assertEquals(2, template.colorRecords.size());
        // The XML's "#ff0000" comes back as "FF0000": the hash is dropped and the letters are
        // upper-cased.
        assertEquals("FF0000", template.colorRecords.get(0).getColor());
        // The second color record takes the second value of "80,60", which is 60.
        assertEquals("60", template.colorRecords.get(1).getIntensity());
        // Color records point at the palette's color-set GUID, which is not the same field as its
        // PL-LIP GUID.
        assertEquals(palette.getColorSetGuid(), template.colorRecords.get(1).getPaletteGuid());
    }
}
