package com.renvivel.perfectlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.util.Log;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;

/**
 * Starts the SDK the way the app's PerfectSdkUtility.initSdk does (that class is not in the build
 * yet): file logger on, models from asset "model", preload from asset "preload", FILE images,
 * developer mode off. The licence stand-in refuses the init, and the public entry points then
 * report that the SDK is not initialized.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PerfectLibInitTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startServers() throws Exception {
        backend = BackendServer.start();
    }

    @AfterClass
    public static void stopServers() throws Exception {
        backend.close();
    }

    @Test
    public void initIsRefusedAndEntryPointsReportNotInitialized() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        final File logFolder = new File(context.getFilesDir(), "sdk_log");
        assertTrue(logFolder.mkdirs() || logFolder.isDirectory());
        PerfectLib.enableLogcat(Log.VERBOSE);
        PerfectLib.enableFileLogger(logFolder, Log.ERROR);

        final AtomicReference<Throwable> failure = new AtomicReference<>();
        final AtomicReference<Boolean> initialized = new AtomicReference<>();
        final Configuration configuration = Configuration.builder(PerfectLib.ModelPath.assets("model"))
                .setPreloadPath(Path.assets("preload"))
                .setImageSource(Configuration.ImageSource.FILE)
                .setDeveloperMode(false)
                .build();
        PerfectLib.init(context, configuration, new PerfectLib.InitialCallback() {
            @Override
            public void onInitialized(Map<String, Throwable> preloadErrors) {
                initialized.set(Boolean.TRUE);
            }

            @Override
            public void onFailure(Throwable throwable, Map<String, Throwable> preloadErrors) {
                failure.set(throwable);
                initialized.set(Boolean.FALSE);
            }
        });
        final long deadline = System.currentTimeMillis() + 60_000;
        while (initialized.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(Boolean.FALSE, initialized.get());
        assertNotNull(failure.get());
        assertFalse(PerfectLib.isInitialized());

        try {
            PhotoMakeup.create();
            fail("PhotoMakeup.create() must fail before init");
        } catch (IllegalStateException e) {
            assertEquals("PerfectLib.init() must be called first.", e.getMessage());
        }
        try {
            PerfectLib.getLookHandler().downloadLooks(java.util.Collections.singletonList("look"), null);
            fail("getLookHandler() must fail before init");
        } catch (IllegalStateException e) {
            assertEquals("Use SDK without initialized.", e.getMessage());
        }
        try {
            MakeupCam.create(new CameraView(context), new MakeupCam.CreateCallback() {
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
        // The app sets locale and cache size only once init succeeds; before that the SDK
        // refuses them.
        try {
            PerfectLib.setLocaleCode("en_US");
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

        // The refused init was logged at ERROR, so the file logger has written into its folder.
        PerfectLib.disabledFileLogger();
        final long logDeadline = System.currentTimeMillis() + 10_000;
        while (totalLength(logFolder) == 0 && System.currentTimeMillis() < logDeadline) {
            Thread.sleep(20);
        }
        assertTrue(totalLength(logFolder) > 0);
    }

    private static long totalLength(File folder) {
        long total = 0;
        final File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                total += file.length();
            }
        }
        return total;
    }
}
