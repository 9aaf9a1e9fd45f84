/*
 * Runs one upload end to end against a MockWebServer that serves both the authorization endpoint
 * and the storage target. Afterwards it checks the final task info, the authorization request body
 * and the recorded PUT.
 */
package com.mk.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.mk.upload.callback.UploadHandler;
import com.mk.upload.model.UploadTask;
import com.mk.upload.model.UploadTaskInfo;
import com.mk.upload.util.DigestUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A photo uploaded as the app's StorageUploader does it: UploadServiceImpl configured with a storage
 * authorization URL, upload(paths), a listener registered under the returned task id. The local
 * server signs each object key and takes the PUT; the job row ends done with the CDN address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UploadServiceTest {

    /**
     * Gives the test a fresh folder for the photo, removed after the test.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final MockWebServer server = new MockWebServer();
    /**
     * These lists are copy-on-write because the server's dispatcher threads add to them while the
     * test thread reads them after the latch.
     */
    private final List<RecordedRequest> puts = new CopyOnWriteArrayList<>();
    private final List<JSONObject> auths = new CopyOnWriteArrayList<>();

    @After
    public void tearDown() throws Exception {
        // Shutting the server down after each test frees its port.
        server.shutdown();
    }

    @Test
    public void uploadsAFileWithItsAuthorization() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    // Only a POST to this exact path counts as an authorization request; any other
                    // non-PUT request gets 404.
                    if ("POST".equals(request.getMethod()) && request.getPath().equals("/v1/ex/storageauth")) {
                        // Each item in the s3Auths array is kept so the test can check the hash,
                        // length and app name the service sent.
                        JSONArray items = new JSONObject(request.getBody().readUtf8()).getJSONArray("s3Auths");
                        JSONObject reply = new JSONObject();
                        for (int i = 0; i < items.length(); i++) {
                            JSONObject item = items.getJSONObject(i);
                            auths.add(item);
                            String key = item.getString("objectKey");
                            // The reply is keyed by objectKey. The authorization value embeds the
                            // item's contentHash, and uri points back to this server so the PUT
                            // lands here.
                            reply.put(key, new JSONObject()
                                    .put("authorization", "AWS4-HMAC-SHA256 Signature=" + item.getString("contentHash"))
                                    .put("uri", server.url("/bucket/" + key).toString())
                                    .put("cdnuri", "https://files.cdn.example/" + key)
                                    .put("host", "files.cdn.example")
                                    .put("xamzDate", "20240101T000000Z"));
                        }
                        return new MockResponse().setBody(reply.toString());
                    }
                    // Any PUT is accepted whatever its path; the path is checked after the upload.
                    if ("PUT".equals(request.getMethod())) {
                        puts.add(request);
                        return new MockResponse().setBody("");
                    }
                } catch (Exception e) {
                    // A body that is not the expected JSON becomes a 500 instead of an exception
                    // thrown inside the dispatcher.
                    return new MockResponse().setResponseCode(500);
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();

        File photo = temp.newFile("face.jpg");
        byte[] content = "a photo of a face".getBytes(StandardCharsets.UTF_8);
        Files.write(photo.toPath(), content);

        // The shared instance is cast to the implementation class to reach configureWithUrl.
        UploadServiceImpl service = (UploadServiceImpl) UploadServiceImpl.getInstance(RuntimeEnvironment.getApplication());
        service.configureWithUrl("SkinAnalyzerNative-Android-cn", server.url("/v1/ex/storageauth").url());
        final CountDownLatch done = new CountDownLatch(1);
        // A one-element array lets the anonymous listener hand the latest task info back to the
        // test thread.
        final UploadTaskInfo[] last = new UploadTaskInfo[1];
        String taskId = service.upload(Collections.singletonList(photo.getPath()));
        assertNotNull(taskId);
        service.registerListener(taskId, new UploadHandler() {
            @Override
            public void onTaskUpdate(UploadTask task, int oldStatus) {
            }

            @Override
            public void onTaskProgress(UploadTask task, long unfinished, long total, float percentage) {
            }

            @Override
            public void onTaskInfoUpdate(UploadTaskInfo taskInfo, int oldStatus) {
                last[0] = taskInfo;
                // Both 3 and 4 release the latch, so a run ending in 4 stops the wait early and
                // then fails the status assertion below.
                if (taskInfo.status == 3 || taskInfo.status == 4) {
                    done.countDown();
                }
            }
        });

        // The wait is capped at 20 seconds; a timeout fails with this message.
        assertTrue("upload finished", done.await(20, TimeUnit.SECONDS));
        assertEquals(3, last[0].status);
        assertEquals(1, last[0].tasks.size());
        // The object key is the task id followed directly by the file name with no separator; for
        // a task id "abc" the address ends in "abcface.jpg".
        assertEquals("https://files.cdn.example/" + taskId + "face.jpg", last[0].tasks.get(0).uri);

        JSONObject auth = auths.get(0);
        String sha256 = new DigestUtils().bytesToHex(new DigestUtils().computeFileSha256(photo.getPath()));
        assertEquals(sha256, auth.getString("contentHash"));
        // The UTF-8 text "a photo of a face" is 17 bytes, so contentLength must be 17.
        assertEquals(content.length, auth.getLong("contentLength"));
        assertEquals("SkinAnalyzerNative-Android-cn", auth.getString("appName"));

        RecordedRequest put = puts.get(0);
        assertEquals("/bucket/" + taskId + "face.jpg", put.getPath());
        // The PUT carries the authorization and date from the server's reply, which shows the
        // service signs with what the endpoint returned.
        assertEquals("AWS4-HMAC-SHA256 Signature=" + sha256, put.getHeader("Authorization"));
        assertEquals("20240101T000000Z", put.getHeader("x-amz-date"));
        // The reply never sends this ACL header, so the service must set it on its own.
        assertEquals("public-read", put.getHeader("x-amz-acl"));
        assertEquals("a photo of a face", put.getBody().readUtf8());
    }
}
