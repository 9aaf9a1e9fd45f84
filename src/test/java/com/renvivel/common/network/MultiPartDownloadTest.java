/*
 * A MockWebServer dispatcher stands in for the file host. It answers HEAD with the zip's length
 * and Accept-Ranges, answers a plain GET with the whole zip, and answers a ranged GET with a 206
 * slice, recording each Range header in ranges. Entries in failures make given range starts fail
 * with 500 a set number of times. download() runs the real DownloadRequests path through a
 * NetworkTaskManager and waits for the unzipped folder, and the tests compare its content and the
 * recorded ranges.
 */
package com.renvivel.common.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.common.util.concurrent.Futures;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Downloads a zip of about 2.5 MB from a local server that serves byte ranges, through
 * DownloadRequests as the SDK does: it comes in several Range requests, is unzipped (each entry's
 * CRC checked) and moved into the target folder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MultiPartDownloadTest {

    /**
     * Only closed ranges such as bytes=0-1048575 match; an open-ended bytes=0- fails the
     * assertTrue in the dispatcher.
     */
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d+)");

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final MockWebServer server = new MockWebServer();
    /**
     * The server records ranges on its own threads while the test reads them afterwards, hence a
     * thread-safe list.
     */
    private final List<String> ranges = new CopyOnWriteArrayList<>();
    /** Range start -> how many more GETs of it fail with 500. */
    private final Map<Long, Integer> failures = Collections.synchronizedMap(new HashMap<Long, Integer>());
    private byte[] data;
    private byte[] zip;

    @Before
    public void setUp() throws Exception {
        // 2,621,440 bytes of random data from the fixed seed 42 give the same content every run.
        // Random bytes hardly compress, so the zip stays above 2 MiB and needs three 1 MiB parts.
        data = new byte[2 * 1024 * 1024 + 512 * 1024];
        new Random(42).nextBytes(data);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry("data.bin"));
            out.write(data);
            out.closeEntry();
            out.putNextEntry(new ZipEntry("dir/readme.txt"));
            out.write("hello".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        zip = bytes.toByteArray();

        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if ("HEAD".equals(request.getMethod())) {
                    return new MockResponse()
                            .setHeader("Content-Length", zip.length)
                            .setHeader("Accept-Ranges", "bytes");
                }
                String range = request.getHeader("Range");
                // A GET without a Range header gets the whole zip with status 200 and is not
                // recorded in ranges.
                if (range == null) {
                    return new MockResponse().setBody(new Buffer().write(zip));
                }
                ranges.add(range);
                Matcher m = RANGE.matcher(range);
                assertTrue(range, m.matches());
                long start = Long.parseLong(m.group(1));
                // A requested end past the last byte is clamped to zip.length - 1, so the last
                // part is served only up to the end of the zip.
                long end = Math.min(Long.parseLong(m.group(2)), zip.length - 1);
                // Reading and decrementing the count under the map's own lock keeps two concurrent
                // GETs of one start from both using the same remaining failure.
                synchronized (failures) {
                    Integer left = failures.get(start);
                    if (left != null && left > 0) {
                        failures.put(start, left - 1);
                        return new MockResponse().setResponseCode(500);
                    }
                }
                // For start 0 and end 1048575 this sends the header "bytes 0-1048575/" plus the
                // zip length, with the 1,048,576 bytes of that slice as the body.
                return new MockResponse()
                        .setResponseCode(206)
                        .setHeader("Content-Range", "bytes " + start + "-" + end + "/" + zip.length)
                        .setBody(new Buffer().write(zip, (int) start, (int) (end - start + 1)));
            }
        });
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private File download() throws Exception {
        // The manager's token supplier returns a completed future with a fixed string, so no real
        // sign-in runs.
        NetworkTaskManager manager = new NetworkTaskManager(starter -> Futures.immediateFuture("token"));
        File file = new File(temp.getRoot(), "looks.zip");
        File targetDir = new File(temp.getRoot(), "looks");
        Downloader downloader = new DownloadRequests.Builder()
                .setUri(URI.create(server.url("/looks.zip").toString()))
                .setFile(file)
                .setTargetDir(targetDir)
                .start(manager);
        // download(null) returns a future; the test waits up to 60 seconds for it, and the
        // result's file is the target folder, not the zip.
        File result = downloader.download(null).get(60, TimeUnit.SECONDS).getFile();
        assertEquals(targetDir, result);
        assertFalse("the zip is deleted once unzipped", file.exists());
        return result;
    }

    @Test
    public void zipArrivesInPartsAndUnzipsWhole() throws Exception {
        File dir = download();

        assertArrayEquals(data, Files.readAllBytes(new File(dir, "data.bin").toPath()));
        assertEquals("hello", new String(Files.readAllBytes(new File(dir, "dir/readme.txt").toPath()), StandardCharsets.UTF_8));
        // 2.5 MB in parts of 1 MB: three Range requests, one per part.
        assertEquals(ranges.toString(), 3, ranges.size());
        assertTrue(ranges.toString(), ranges.contains("bytes=0-1048575"));
        assertTrue(ranges.toString(), ranges.contains("bytes=1048576-2097151"));
    }

    @Test
    public void failedPartIsFetchedAgainAndFileStillWhole() throws Exception {
        // The part starting at 1048576 fails twice with 500 before it is served, so it must be
        // requested three times.
        failures.put(1048576L, 2);

        File dir = download();

        assertArrayEquals(data, Files.readAllBytes(new File(dir, "data.bin").toPath()));
        int middle = 0;
        for (String range : ranges) {
            if (range.startsWith("bytes=1048576-")) {
                middle++;
            }
        }
        // Three requests of the middle part are expected: the two failed ones plus the one that
        // succeeds.
        assertEquals(ranges.toString(), 3, middle);
    }
}
