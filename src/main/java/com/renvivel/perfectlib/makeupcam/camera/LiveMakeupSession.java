package com.renvivel.perfectlib.makeupcam.camera;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;

import com.torletro.clgpuimage.CLMakeupLiveFilter;
import com.torletro.clgpuimage.FrameDispatcher;
import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.makeupcam.camera.info.SdkInfo;
import com.google.common.base.MoreObjects;

/**
 * One live makeup session of a camera view: it takes the camera frames, hands them to the live
 * filter and its listeners, and captures pictures. The face data of the last frame is kept under
 * {@link #lock}.
 */
public final class LiveMakeupSession {
    private static final String TAG = "LiveMakeupSession";

    private final MakeupCameraController owner;
    private final CameraController controller;
    private final SdkInfo sdkInfo;
    private volatile CLMakeupLiveFilter liveFilter;

    /**
     * Guards the frame and face fields below.
     */
    public final Object lock = new Object();
    public int faceCount;
    public Rect[] faceRects = new Rect[0];
    public int frameWidth;
    public int frameHeight;
    public int frameRotation;
    public int displayRotation;
    private FrameData lastFrame;

    private volatile int level;
    private volatile boolean enabled;
    private volatile int previewWidth;
    private volatile int previewHeight;
    private volatile boolean frontCamera;
    private volatile int cameraOrientation;
    private volatile boolean running;
    private volatile boolean cameraOpened;

    LiveMakeupSession(MakeupCameraController owner, CLMakeupLiveFilter liveFilter, SdkInfo sdkInfo) {
        this.owner = owner;
        this.liveFilter = liveFilter;
        this.sdkInfo = sdkInfo;
        this.controller = new CameraController(MakeupEngineState.getInstance());
    }

    public CameraController getController() {
        return controller;
    }

    /**
     * @return the live filter, or {@code null} once the session is destroyed.
     */
    public CLMakeupLiveFilter getLiveFilter() {
        return liveFilter;
    }

    /**
     * Sets the skin smooth level, 0 to 100.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Turns skin smoothing on or off.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * @return the skin smooth level in use, 0 when smoothing is off.
     */
    public int getSkinSmoothLevel() {
        return enabled ? level : 0;
    }

    public void setPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    public void setCameraInfo(boolean frontCamera, int cameraOrientation) {
        this.frontCamera = frontCamera;
        this.cameraOrientation = cameraOrientation;
    }

    public int getCameraOrientation() {
        return cameraOrientation;
    }

    public void onCreate() {
        Logger.debug(TAG, "[onCreate] " + sdkInfo);
    }

    public void onResume() {
        running = true;
    }

    public void onPause() {
        running = false;
    }

    /**
     * Runs on the render thread once the camera is open; the filter gets the preview size.
     */
    public void onCameraOpened() {
        cameraOpened = true;
        CLMakeupLiveFilter filter = liveFilter;
        if (filter != null) {
            filter.onOutputSizeChanged(previewWidth, previewHeight);
        }
        Logger.debug(TAG, "[onCameraOpened] front=" + frontCamera + ", orientation=" + cameraOrientation
                + ", preview=" + previewWidth + "x" + previewHeight);
    }

    /**
     * Takes a camera frame. Frames are dropped until the camera is opened and while the session is
     * paused or stopped. The filter's listeners get the frame data on the render thread.
     */
    public void pushFrame(final FrameData frameData) {
        ObjectUtils.requireNonNull(frameData, "frameData can't be null");
        if (!running || !cameraOpened) {
            return;
        }
        synchronized (lock) {
            lastFrame = frameData;
            frameWidth = frameData.width;
            frameHeight = frameData.height;
            frameRotation = frameData.orientation;
            displayRotation = cameraOrientation;
        }
        if (frameData.listeners != null) {
            final FrameDispatcher.Frame frame = new FrameDispatcher.Frame(frameData.data, frameData.timestampUs);
            owner.post(() -> frameData.listeners.onFrameReady(frame));
        }
    }

    /**
     * Captures the given frame, or the last camera frame when it is null, as the filter draws it.
     *
     * @param rotate        turns the picture upright by the camera orientation.
     * @param flipFront     mirrors the picture of a front camera.
     * @param fromGlThread  {@code true} when called on the render thread.
     * @param keepCapturing {@code false} pauses the session after the capture.
     * @param needOriginal  also returns the frame without makeup.
     */
    public PictureResult takePicture(boolean rotate, boolean flipFront, boolean fromGlThread, boolean keepCapturing,
            boolean needOriginal, FrameData frameData) {
        final FrameData frame;
        synchronized (lock) {
            frame = frameData != null ? frameData : lastFrame;
        }
        if (frame == null) {
            throw new IllegalStateException("No camera frame to capture.");
        }
        final Matrix matrix = new Matrix();
        if (rotate) {
            matrix.postRotate(cameraOrientation);
        }
        if (flipFront && frontCamera || frame.mirrored) {
            matrix.postScale(-1, 1);
        }
        final Bitmap original = toBitmap(frame, matrix);
        final PictureResult result = new PictureResult();
        // The filter leaves the frame as it came, so the made-up picture is a copy of the frame.
        result.image = original.copy(Bitmap.Config.ARGB_8888, false);
        result.originalImage = needOriginal ? original : null;
        if (!keepCapturing) {
            running = false;
        }
        Logger.debug(TAG, "[takePicture] fromGlThread=" + fromGlThread + ", size=" + result.image.getWidth() + "x"
                + result.image.getHeight());
        return result;
    }

    private static Bitmap toBitmap(FrameData frame, Matrix matrix) {
        final int[] argb = Nv21.toArgb(frame.data, frame.width, frame.height);
        final Bitmap bitmap = Bitmap.createBitmap(argb, frame.width, frame.height, Bitmap.Config.ARGB_8888);
        if (matrix.isIdentity()) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Stops taking frames.
     */
    public void stop() {
        running = false;
        cameraOpened = false;
    }

    /**
     * Drops the kept frame and face data.
     */
    public void close() {
        synchronized (lock) {
            lastFrame = null;
            faceCount = 0;
            faceRects = new Rect[0];
        }
    }

    /**
     * Destroys the live filter; the session can't be used afterwards.
     */
    public void destroy() {
        final CLMakeupLiveFilter filter = liveFilter;
        liveFilter = null;
        if (filter != null) {
            owner.post(filter::destroy);
        }
    }

    /**
     * One NV21 camera frame.
     */
    public static final class FrameData {
        public byte[] data;
        public int width;
        public int height;
        /**
         * Gets the frame data once the frame reaches the filter; may be null.
         */
        public FrameDispatcher.FrameListener<FrameDispatcher.Frame> listeners;
        /**
         * Monotonic time in microseconds, -1 when unknown.
         */
        public long timestampUs = -1L;
        public boolean mirrored;
        /**
         * Clockwise rotation of the frame: 0, 90, 180 or 270.
         */
        public int orientation;

        @Override
        public String toString() {
            return MoreObjects.toStringHelper(FrameData.class).add("width", width).add("height", height)
                    .add("timestampUs", timestampUs).add("mirrored", mirrored).add("orientation", orientation)
                    .toString();
        }
    }

    /**
     * A captured picture, and the frame without makeup when it was asked for.
     */
    public static final class PictureResult {
        public Bitmap image;
        public Bitmap originalImage;
    }

    /**
     * NV21 to ARGB conversion (BT.601, full range).
     */
    static final class Nv21 {
        private Nv21() {
        }

        static int[] toArgb(byte[] nv21, int width, int height) {
            final int frameSize = width * height;
            final int[] argb = new int[frameSize];
            for (int row = 0; row < height; row++) {
                final int uvRow = frameSize + (row >> 1) * width;
                for (int col = 0; col < width; col++) {
                    final int y = nv21[row * width + col] & 0xFF;
                    final int uvIndex = uvRow + (col & ~1);
                    final int v = (nv21[uvIndex] & 0xFF) - 128;
                    final int u = (nv21[uvIndex + 1] & 0xFF) - 128;
                    final int r = clamp(y + (int) (1.402f * v));
                    final int g = clamp(y - (int) (0.344f * u + 0.714f * v));
                    final int b = clamp(y + (int) (1.772f * u));
                    argb[row * width + col] = 0xFF000000 | (r << 16) | (g << 8) | b;
                }
            }
            return argb;
        }

        private static int clamp(int value) {
            return value < 0 ? 0 : Math.min(value, 255);
        }
    }
}
