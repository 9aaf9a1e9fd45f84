/*
 * Draws a bitmap as a textured quad with premultiplied-alpha blending. The texture lives in a
 * GLBitmapHolder, and the quad's positions and texture coordinates live in direct float buffers.
 * Callers set a bitmap, then call blend on the GL thread with a callback that issues the draw;
 * refresh rebuilds the texture and release frees it. DeveloperModeBlender renders a fixed label
 * into a small bitmap and sizes its quad from the surface dimensions.
 */
package com.renvivel.perfectlib.gpuimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.opengl.GLES20;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.torletro.clgpuimage.ImageVertices;
import com.torletro.clgpuimage.Rotation;
import com.torletro.clgpuimage.util.TextureCoordinates;
import com.renvivel.common.opengl.BlendState;
import com.renvivel.common.opengl.GlUtils;
import com.renvivel.common.utility.BitmapUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Handy blending utils
 */
public class GLImageBlender {

    private final GLBitmapHolder holder = new GLBitmapHolder();
    final FloatBuffer vertexBuffer;
    private final FloatBuffer textureBuffer;

    /**
     * Constructor
     *
     * @param vertices      the vertices of blending item
     * @param textureVertex the texture coordinates
     */
    public GLImageBlender(float[] vertices, float[] textureVertex) {
        // GL reads attribute data from direct, native-order buffers, and each float needs
        // Float.SIZE / Byte.SIZE = 4 bytes, so 8 values take 32. Rewinding to position 0 makes
        // readers start at the first coordinate.
        vertexBuffer = ByteBuffer.allocateDirect(vertices.length * Float.SIZE / Byte.SIZE)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        ((Buffer) vertexBuffer.put(vertices)).position(0);

        textureBuffer = ByteBuffer.allocateDirect(textureVertex.length * Float.SIZE / Byte.SIZE)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        ((Buffer) textureBuffer.put(textureVertex)).position(0);
    }

    /**
     * Constructor
     */
    public GLImageBlender() {
        this(ImageVertices.FULL_SCREEN);
    }

    /**
     * Constructor
     *
     * @param vertices the vertices of blending item
     */
    public GLImageBlender(float[] vertices) {
        this(vertices, TextureCoordinates.forRotation(Rotation.NORMAL, false, true));
    }

    /**
     * Reloads the texture of the blending item.
     */
    public void refresh() {
        GlUtils.checkError("GLImageBlender");
        holder.refresh();
    }

    /**
     * Blend your bitmap
     *
     * @param callback render callback
     */
    public void blend(BlendCallback callback) {
        GlUtils.checkError("GLImageBlender");
        // Runs any pending bitmap change and uploads it; -1 means no bitmap has produced a
        // texture, so nothing is drawn.
        int texture = holder.ensureTextureLoaded();
        if (texture != -1) {
            // GL_ONE with GL_ONE_MINUS_SRC_ALPHA composites a source whose colors are already
            // multiplied by alpha. The saved state is restored after the callback, so later draws
            // keep their own settings.
            BlendState blendState = BlendState.create(true, GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            callback.onBlend(texture, vertexBuffer, textureBuffer);
            GlUtils.checkError("GLImageBlender");
            blendState.restore();
        }
    }

    public void release() {
        holder.release();
    }

    /**
     * Change the content of the blending item
     *
     * @param bitmap new content bitmap
     */
    public void setBitmap(Bitmap bitmap) {
        holder.setBitmap(bitmap);
    }

    /**
     * a quick version we use it to render developer mode text
     */
    public static final class DeveloperModeBlender extends GLImageBlender {
        private int width;
        private int height;
        private Bitmap bitmap;

        public DeveloperModeBlender() {
            // Positions start as eight zeros, an empty quad, until setSize supplies non-zero
            // dimensions. The texture corners follow the same order in which computeVertices emits
            // positions.
            super(new float[8], new float[]{
                    0.0f, 0.0f,
                    1.0f, 0.0f,
                    0.0f, 1.0f,
                    1.0f, 1.0f
            });
        }

        @Override
        public void refresh() {
            // The base refresh re-uploads the old bitmap first; drawText then redraws the label
            // and queues it for the next blend.
            super.refresh();
            drawText();
        }

        @Override
        public void release() {
            clearBitmap();
            super.release();
        }

        public void setSize(final int width, final int height) {
            this.width = width;
            this.height = height;

            // Skipped for a zero side, because computeVertices divides by both width and height.
            if (width != 0 && height != 0) {
                ((Buffer) vertexBuffer).clear();
                ((Buffer) vertexBuffer.put(computeVertices())).position(0);
            }
        }

        private void clearBitmap() {
            bitmap = null;
            setBitmap(bitmap);
        }

        private void drawText() {
            // The 280x40 bitmap is created once and erased before each redraw, so no old pixels
            // remain.
            final int width = 280;
            final int height = 40;

            if (bitmap == null) {
                bitmap = BitmapUtils.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            bitmap.eraseColor(Color.TRANSPARENT);

            final String text = "DEVELOPER MODE";
            Canvas canvas = new Canvas(bitmap);
            StaticLayout layout = new StaticLayout(text, createPaint(), width, Layout.Alignment.ALIGN_CENTER, 1, 0, false);
            layout.draw(canvas);

            setBitmap(bitmap);
        }

        private static TextPaint createPaint() {
            TextPaint paint = new TextPaint();
            paint.setAntiAlias(true);
            paint.setStrokeJoin(Paint.Join.BEVEL);
            paint.setTextSize(30.0f);
            paint.setColor(0xFFFF6363);
            paint.setShadowLayer(4.0f, 0.0f, 0.0f, 0xFFFFFFFF);
            paint.setTypeface(Typeface.SANS_SERIF);
            return paint;
        }

        private float[] computeVertices() {
            float w;
            float h;

            // Yields coordinates in the -1..1 range for a band near the top. For 1080x1920, h =
            // 1080 * 0.63 / 7 * 2 / 1920 ≈ 0.101 and w = 0.37, so x spans -0.63 to 0.63 and y
            // spans about 0.599 to 0.7. For 1920x1080, h = 0.18 and w ≈ 0.646, so x spans about
            // -0.354 to 0.354 and y spans 0.52 to 0.7.
            if (width < height) {
                h = width * 0.63f / 7.0f * 2.0f / height;
                w = 0.37f;
            } else {
                h = height * 0.63f / 7.0f * 2.0f / height;
                w = (width - height * 0.63f) / width;
            }

            final float r = w + (-1.0f);
            final float l = 1.0f - w;
            final float b = 1.70f - h + (-1.0f);
            final float t = 0.7f;

            return new float[]{
                    r, t,
                    l, t,
                    r, b,
                    l, b
            };
        }
    }

    public interface BlendCallback {
        /**
         * Called to draw the blended texture.
         */
        void onBlend(int texture, FloatBuffer vertexBuffer, FloatBuffer textureBuffer);
    }
}
