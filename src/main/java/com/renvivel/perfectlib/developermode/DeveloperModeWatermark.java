/*
 * Stamps a red, white-glowing "DEVELOPER MODE" label straight onto a caller's bitmap, but only
 * while the static enabled flag is set. The text size scales with the bitmap's shorter side, and
 * the label is centered horizontally at 15% of the height.
 */
package com.renvivel.perfectlib.developermode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.TextPaint;

public final class DeveloperModeWatermark {

    /**
     * Volatile so that a change made on one thread is seen by the threads that draw frames.
     */
    public static volatile boolean enabled = false;

    /**
     * Draws the developer mode label near the top of the bitmap when enabled.
     */
    public static void drawWatermark(Bitmap bitmap) {
        if (!enabled) {
            return;
        }

        final String text = "DEVELOPER MODE";

        final float scale = 0.63f;
        final float size = 30;
        final float base = 256;
        // Scales with the shorter side: for 1080x1920, 1080 * 0.63 * 30 / 256 gives about 79.7 px.
        final float textSize = Math.min(bitmap.getWidth(), bitmap.getHeight()) * scale * size / base;

        TextPaint paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        paint.setLinearText(true);
        paint.setSubpixelText(true);
        paint.setStrokeJoin(Paint.Join.BEVEL);
        paint.setColor(0xFFFF6363);
        paint.setShadowLayer(4.0f, 0.0f, 0.0f, 0xFFFFFFFF);
        paint.setTypeface(Typeface.SANS_SERIF);
        paint.setTextSize(textSize);

        BoringLayout.Metrics metrics = BoringLayout.isBoring(text, paint);
        BoringLayout layout = BoringLayout.make(text, paint, 0, Layout.Alignment.ALIGN_NORMAL, 0, 0, metrics, false);
        float x = 0.5f * (bitmap.getWidth() - metrics.width);
        float y = 0.15f * bitmap.getHeight();

        Canvas canvas = new Canvas(bitmap);
        canvas.translate(x, y);
        layout.draw(canvas);
        // Detaches the bitmap from the canvas once drawing is done.
        canvas.setBitmap(null);
    }
}
