/*
 * Tests UnzipHelper.unzip on archives built during the test in a temporary folder. zip writes name
 * and text pairs as entries and read returns a file's text as UTF-8. One test unpacks a normal
 * archive into a target folder. The other feeds an archive with an entry whose path leaves that
 * folder and expects a SecurityException with nothing left on disk.
 */
package com.renvivel.common.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UnzipHelperTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Arguments alternate entry name and entry text, so the count must be even or namesAndTexts[i
     * + 1] runs past the end; ("a.txt", "alpha", "sub/b.txt", "beta") gives two entries.
     */
    private File zip(String... namesAndTexts) throws IOException {
        File zip = temp.newFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                out.putNextEntry(new ZipEntry(namesAndTexts[i]));
                out.write(namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return zip;
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void unzipsIntoTheFolder() throws Exception {
        File dst = new File(temp.getRoot(), "pack");

        UnzipHelper.unzip(zip("a.txt", "alpha", "sub/b.txt", "beta"), dst);

        assertEquals("alpha", read(new File(dst, "a.txt")));
        // The entry name sub/b.txt makes the sub folder appear under the target folder.
        assertEquals("beta", read(new File(dst, "sub/b.txt")));
        // Besides the entries, the target folder must hold a .nomedia file, and no pack_temp
        // folder may remain beside it.
        assertTrue(new File(dst, ".nomedia").exists());
        assertFalse(new File(temp.getRoot(), "pack_temp").exists());
    }

    @Test
    public void entryEscapingTheFolderIsRefused() throws Exception {
        File dst = new File(temp.getRoot(), "pack");
        // A valid entry comes before the escaping one, so the checks below also show that the file
        // already unpacked is not kept.
        File zip = zip("a.txt", "alpha", "../evil.txt", "gotcha");

        try {
            UnzipHelper.unzip(zip, dst);
            fail("unzip accepted ../evil.txt");
        } catch (SecurityException expected) {
        }

        // After the refusal there is no evil.txt above the target, no target folder and no
        // pack_temp folder.
        assertFalse(new File(temp.getRoot(), "evil.txt").exists());
        assertFalse(dst.exists());
        assertFalse(new File(temp.getRoot(), "pack_temp").exists());
    }
}
