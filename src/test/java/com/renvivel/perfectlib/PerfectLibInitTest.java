package com.renvivel.perfectlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.os.Environment;

import com.renvivel.perfectlib.exceptions.AuthorizationFailedException;
import com.torderio.ap.vmo.AppHost;
import com.torderio.ap.vmo.util.PerfectSdkUtility;
import com.torderio.prefact.InitialCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Starts the SDK the way the app does, through PerfectSdkUtility.initSdk (logcat and the file
 * logger on, models from asset "model", preload from asset "preload", FILE images, developer mode
 * off). The licence stand-in refuses the init, and the public entry points then report that the
 * SDK is not initialized.
 */
@RunWith(RobolectricTestRunner.class)
public class PerfectLibInitTest {

    @After
    public void tearDown() throws Exception {
        AppHost.shutdown();
    }

    @Test
    public void initIsRefusedAndEntryPointsReportNotInitialized() throws Exception {
        AppHost.boot();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        final AtomicReference<Throwable> failure = new AtomicReference<>();
        final AtomicReference<Boolean> initialized = new AtomicReference<>();
        PerfectSdkUtility.initSdk(activity, new InitialCallback() {
            @Override
            public void onInitialized() {
                initialized.set(Boolean.TRUE);
            }

            @Override
            public void onFailure(Throwable t) {
                failure.set(t);
                initialized.set(Boolean.FALSE);
            }
        });
        final long deadline = System.currentTimeMillis() + 60_000;
        while (initialized.get() == null && System.currentTimeMillis() < deadline) {
            AppHost.settle(20);
        }

        assertEquals(Boolean.FALSE, initialized.get());
        assertTrue(String.valueOf(failure.get()), failure.get() instanceof AuthorizationFailedException);
        assertEquals(PerfectLib.State.RELEASED, PerfectLib.getState());
        assertFalse(PerfectSdkUtility.initAlreadyCalled());

        try {
            PhotoMakeup.create();
            fail("PhotoMakeup.create() must fail before init");
        } catch (IllegalStateException e) {
            assertEquals("PerfectLib.init() must be called first.", e.getMessage());
        }
        try {
            PerfectLib.getLookHandler().downloadLooks(Collections.singletonList("look"), null);
            fail("getLookHandler() must fail before init");
        } catch (IllegalStateException e) {
            assertEquals("Use SDK without initialized.", e.getMessage());
        }
        try {
            MakeupCam.create(new CameraView(activity), new MakeupCam.CreateCallback() {
                @Override
                public void onSuccess(MakeupCam makeupCam) {
                }

                @Override
                public void onFailure(Throwable throwable) {
                }
            });
            fail("MakeupCam.create() must fail before init");
        } catch (IllegalStateException e) {
            assertEquals("PerfectLib.init() must be called first.", e.getMessage());
        }
        // The app sets locale and cache size only once init succeeds (PerfectSdkUtility's
        // onInitialized); before that the SDK refuses them.
        try {
            PerfectLib.setLocaleCode("zh_CN");
            fail("setLocaleCode must fail before init");
        } catch (IllegalStateException e) {
            assertEquals("Use SDK without initialized.", e.getMessage());
        }
        try {
            PerfectLib.setMaxCacheSize(50);
            fail("setMaxCacheSize must fail before init");
        } catch (IllegalStateException e) {
            assertEquals("Use SDK without initialized.", e.getMessage());
        }

        // Preview mode needs no init: with no look handler there is nothing to clear, and the
        // mode is applied before the callback reports it finished.
        final boolean previewMode = !PerfectLib.isPreviewMode();
        final AtomicReference<Boolean> previewFinished = new AtomicReference<>();
        PerfectLib.setPreviewMode(previewMode, () -> previewFinished.set(Boolean.TRUE));
        assertTrue(AppHost.settleUntil(() -> previewFinished.get() != null));
        assertEquals(previewMode, PerfectLib.isPreviewMode());

        // The file logger the app turned on (ERROR and above, in Documents/sdk_log) holds the
        // refused init once it is closed.
        PerfectLib.disabledFileLogger();
        final File logFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "sdk_log");
        final long logDeadline = System.currentTimeMillis() + 10_000;
        while (!logged(logFolder, "SDK init failed.") && System.currentTimeMillis() < logDeadline) {
            Thread.sleep(20);
        }
        assertTrue(logged(logFolder, "SDK init failed."));
    }

    private static boolean logged(File folder, String text) throws Exception {
        final File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8").contains(text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
