package com.torderio.ap.vmo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the program as Android would, on Robolectric: the application the manifest names (booted
 * by the runner), then the manifest's launcher activity, then each screen the app's own navigation
 * opens, until one opens no other. It prints that screen's activity, its texts and the messages
 * shown on it, and saves a picture of it as target/start.png. The backend stand-in answers the
 * app's requests.
 *
 * <p>Run: mvn -q test -Dtest=Start (this class is not picked up by a plain mvn test).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start {

    @After
    public void tearDown() throws Exception {
        AppHost.shutdown();
    }

    @Test
    public void start() throws Exception {
        AppHost.boot();
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());

        Intent intent = AppHost.launcherIntent();
        Activity screen = null;
        while (intent != null) {
            System.out.println("Starting: " + intent.getComponent().getClassName());
            screen = AppHost.launch(intent);
            // Long enough for the splash's count-down and the backend's answers.
            AppHost.settle(4000);
            intent = AppHost.nextStarted();
        }

        View decor = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getName());
        System.out.println("Texts: " + AppHost.visibleTexts(decor));
        if (ShadowToast.shownToastCount() > 0) {
            System.out.println("Message: " + ShadowToast.getTextOfLatestToast());
        }
        System.out.println("Dialog: " + AppHost.dialogTexts());

        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target", "start.png");
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }
}
