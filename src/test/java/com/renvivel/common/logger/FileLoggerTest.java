/*
 * Runs LogController's file logger against a temporary folder and checks its output, with the
 * logger shut down before and after each test so every test starts with none open. The main test
 * plants three files of known age, enables the logger at INFO, logs three lines and disables it.
 * Because the logger works on its own thread, the test then polls the folder. It checks that the
 * three-day-old _sdk.txt log is deleted while the one-day-old log and a non-log file stay, that a
 * new dated file is created, and which lines it holds.
 */
package com.renvivel.common.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.renvivel.common.utility.Logger;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FileLoggerTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** As in a new process: no file logger open (an app test before this one may leave its own). */
    @Before
    public void setUp() {
        LogController.shutdown();
    }

    @After
    public void tearDown() {
        LogController.shutdown();
    }

    private static File[] logFiles(File dir) {
        // Only names ending in _sdk.txt count as logs, so notes.txt is never listed; listFiles
        // returns null if dir cannot be listed.
        return dir.listFiles((d, name) -> name.endsWith("_sdk.txt"));
    }

    private static String waitForLine(File file, String text) throws Exception {
        // Polls every 50 ms for up to ten seconds. If the text never appears, it returns the last
        // content read so the caller's assertion message shows what the file held.
        long deadline = System.currentTimeMillis() + 10_000;
        String content = "";
        while (System.currentTimeMillis() < deadline) {
            if (file.exists()) {
                content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                if (content.contains(text)) {
                    return content;
                }
            }
            Thread.sleep(50);
        }
        return content;
    }

    @Test
    public void writesDatedFileAndDropsOldOnes() throws Exception {
        File dir = temp.getRoot();
        long now = System.currentTimeMillis();
        // Ages: old is three days back and recent one day back; other gets the same three-day age
        // with a non-log name, so it shows that age alone does not get a file deleted.
        File old = new File(dir, "20200101-000000_sdk.txt");
        assertTrue(old.createNewFile());
        assertTrue(old.setLastModified(now - TimeUnit.DAYS.toMillis(3)));
        File recent = new File(dir, "20200102-000000_sdk.txt");
        assertTrue(recent.createNewFile());
        assertTrue(recent.setLastModified(now - TimeUnit.DAYS.toMillis(1)));
        File other = new File(dir, "notes.txt");
        assertTrue(other.createNewFile());
        assertTrue(other.setLastModified(now - TimeUnit.DAYS.toMillis(3)));

        LogController.enableFileLogger(dir);
        // With the level at INFO the verbose line below must be dropped, while the info and error
        // lines pass.
        LogController.setFileLoggerLevel(Log.INFO);
        Logger.verbose("FileLoggerTest", "below the level");
        Logger.info("FileLoggerTest", "hello file");
        Logger.error("FileLoggerTest", "it failed", new IllegalStateException("boom"));
        // The logger is disabled right after the writes, and the checks below still expect the
        // lines logged before this call in the file.
        LogController.disableFileLogger();

        // The logger's thread opens its file first, then deletes the expired ones.
        long deadline = System.currentTimeMillis() + 10_000;
        while (old.exists() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertFalse("a log older than two days is deleted", old.exists());
        assertTrue("a log from yesterday is kept", recent.exists());
        assertTrue("other files are left alone", other.exists());
        // Two logs are expected: the kept recent one and the one opened by this run.
        assertEquals(2, logFiles(dir).length);

        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        File current = null;
        // The current log is whichever _sdk.txt file is not recent.
        for (File f : logFiles(dir)) {
            if (!f.equals(recent)) {
                current = f;
            }
        }
        // The name must be today's yyyyMMdd date, a dash, six digits and then _sdk.txt.
        assertTrue(String.valueOf(current), current != null && current.getName().matches(today + "-\\d{6}_sdk\\.txt"));
        // The test waits for the error line because it was logged last; each line takes the form
        // level letter, slash, tag, colon, tab, message.
        String content = waitForLine(current, "E/FileLoggerTest:\tit failed");
        assertTrue(content, content.contains("I/FileLoggerTest:\thello file"));
        assertFalse(content, content.contains("below the level"));

    }
}
