package com.torderio.ap.vmo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;
import android.widget.ToastPresenter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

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
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null) {
            drawToast(toast, canvas, decor);
        }
        File png = new File("target", "start.png");
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    /**
     * The message the app showed last, drawn over the screen as Android shows a text toast: the
     * system's toast view with the text, placed by the toast's gravity and offsets.
     */
    private static void drawToast(Toast toast, Canvas canvas, View screen) {
        View view = ReflectionHelpers.callStaticMethod(ToastPresenter.class, "getTextToastView",
                ReflectionHelpers.ClassParameter.from(Context.class, screen.getContext()),
                ReflectionHelpers.ClassParameter.from(CharSequence.class, ShadowToast.getTextOfLatestToast()));
        view.measure(View.MeasureSpec.makeMeasureSpec(screen.getWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(screen.getHeight(), View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // A toast the app did not place gets the system's default place (Robolectric keeps only
        // what the app set).
        Resources system = Resources.getSystem();
        int gravity = toast.getGravity();
        int yOffset = toast.getYOffset();
        if (gravity == Gravity.NO_GRAVITY) {
            gravity = system.getInteger(system.getIdentifier("config_toastDefaultGravity", "integer", "android"));
            yOffset = system.getDimensionPixelSize(system.getIdentifier("toast_y_offset", "dimen", "android"));
        }
        Rect place = new Rect();
        Gravity.apply(gravity, view.getMeasuredWidth(), view.getMeasuredHeight(),
                new Rect(0, 0, screen.getWidth(), screen.getHeight()), toast.getXOffset(), yOffset, place);
        canvas.save();
        canvas.translate(place.left, place.top);
        view.draw(canvas);
        canvas.restore();
    }
}
