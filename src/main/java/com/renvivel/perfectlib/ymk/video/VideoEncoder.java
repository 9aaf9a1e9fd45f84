package com.renvivel.perfectlib.ymk.video;

import android.opengl.EGLContext;
import android.text.TextUtils;

import com.torletro.clgpuimage.BaseFilter;
import com.torletro.clgpuimage.am;
import com.renvivel.common.utility.Logger;
import com.google.common.base.MoreObjects;

import java.io.File;
import java.io.IOException;

/**
 * Records the camera stream while it runs as an extra filter of the live makeup filter: it takes
 * the frames the filter draws into its encoder surface, and their timestamps through
 * {@link #a(am.f)}. Frames count from the first one after start; pausing stops the clock.
 * <p>
 * A plain stand-in on the GPU renderer's stand-in (stubs/java/com/torletro/clgpuimage), which draws
 * nothing: it keeps the recording state and clock, and encodes no frames.
 */
public final class VideoEncoder extends BaseFilter implements am.d<am.f> {
    private static final String TAG = "VideoEncoder";

    /**
     * Gets the failures of setting up a recording.
     */
    public interface ConfigErrorListener {
        void onMuxerError(Exception e);

        void onVideoConfigError(Exception e);

        void onAudioConfigError(Exception e);

        void onOutputBufferError(Exception e);

        void onAudioNotInitialized(Exception e);
    }

    /**
     * Gets the recorded length after each frame.
     */
    public interface EncoderListener {
        void onProgress(long progressMs);
    }

    /**
     * The surface the encoder draws into, set up on the render thread with its EGL context.
     */
    static final class EncoderSurface {
        int width;
        int height;
        EGLContext sharedContext;

        void setup(int width, int height, EGLContext sharedContext) {
            this.width = width;
            this.height = height;
            this.sharedContext = sharedContext;
        }
    }

    /**
     * An encoder handed to the render thread.
     */
    static final class EncoderHolder {
        final VideoEncoder encoder;

        EncoderHolder(VideoEncoder encoder) {
            this.encoder = encoder;
        }
    }

    final EncoderSurface renderer = new EncoderSurface();

    volatile EncoderConfig config;

    /**
     * The size of the frames drawn into this filter.
     */
    volatile int frameWidth;
    volatile int frameHeight;

    private volatile ConfigErrorListener configErrorListener;
    private volatile EncoderListener encoderListener;

    private volatile boolean recording;
    private volatile boolean paused;
    private volatile boolean ready;
    private long firstFrameUs = -1;
    private long pausedAtUs = -1;
    private long pausedUs;

    /**
     * Sizes are aligned to a multiple of 16, as video encoders require.
     */
    static int alignSize(int size) {
        return (size + 15) / 16 * 16;
    }

    public void setConfigErrorListener(ConfigErrorListener listener) {
        this.configErrorListener = listener;
    }

    public void setEncoderListener(EncoderListener listener) {
        this.encoderListener = listener;
    }

    /**
     * Starts a recording with the config; a null config or one without an output path reports a
     * muxer error.
     */
    public synchronized void start(EncoderConfig config) {
        if (config == null || TextUtils.isEmpty(config.outputPath)) {
            notifyConfigError(new IOException("No output path to record to."));
            return;
        }
        final File parent = new File(config.outputPath).getAbsoluteFile().getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            notifyConfigError(new IOException("Can't create " + parent));
            return;
        }
        this.config = config;
        renderer.setup(alignSize(config.width > 0 ? config.width : frameWidth),
                alignSize(config.height > 0 ? config.height : frameHeight), renderer.sharedContext);
        firstFrameUs = -1;
        pausedAtUs = -1;
        pausedUs = 0;
        paused = false;
        recording = true;
        Logger.debug(TAG, "[start] " + config);
    }

    /**
     * Sets up the encoder surface on the render thread.
     */
    void prepare(EGLContext context, int width, int height, boolean recordable) {
        renderer.setup(width, height, context);
        if (recordable) {
            notifyStarted();
        }
    }

    void notifyStarted() {
        ready = true;
    }

    public synchronized void pause() {
        paused = true;
    }

    public synchronized void resume() {
        paused = false;
    }

    public synchronized void stop() {
        recording = false;
        paused = false;
        ready = false;
        Logger.debug(TAG, "[stop]");
    }

    /**
     * Called before each camera frame: the frame before it is complete.
     */
    public void finish() {
        if (recording && !ready) {
            notifyStarted();
        }
    }

    /**
     * @return {@code true} while a recording takes frames.
     */
    public boolean isReady() {
        return recording && ready && !paused;
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        frameWidth = width;
        frameHeight = height;
    }

    /**
     * Takes the timestamp of a frame; -1 means the frame is not recorded.
     */
    @Override
    public void a(am.f frame) {
        final long timestampUs = frame.a();
        final EncoderListener listener = encoderListener;
        final long progressMs;
        synchronized (this) {
            if (!recording || timestampUs < 0) {
                return;
            }
            if (paused) {
                if (pausedAtUs < 0) {
                    pausedAtUs = timestampUs;
                }
                return;
            }
            if (firstFrameUs < 0) {
                firstFrameUs = timestampUs;
                pausedAtUs = -1;
            }
            if (pausedAtUs >= 0) {
                pausedUs += timestampUs - pausedAtUs;
                pausedAtUs = -1;
            }
            progressMs = (timestampUs - firstFrameUs - pausedUs) / 1000L;
        }
        if (listener != null) {
            listener.onProgress(progressMs);
        }
    }

    private void notifyConfigError(Exception e) {
        final ConfigErrorListener listener = configErrorListener;
        if (listener != null) {
            listener.onMuxerError(e);
        }
    }

    /**
     * What to record: the output file, the video size, bit rate and frame rate.
     */
    public static final class EncoderConfig {
        final String outputPath;
        final int width;
        final int height;
        final int bitRate;
        final int frameRate;

        EncoderConfig(EncoderConfigBuilder builder) {
            this.outputPath = builder.outputPath;
            this.width = builder.width;
            this.height = builder.height;
            this.bitRate = builder.bitRate;
            this.frameRate = builder.frameRate;
        }

        @Override
        public String toString() {
            return MoreObjects.toStringHelper(EncoderConfig.class).add("outputPath", outputPath)
                    .add("width", width).add("height", height).add("bitRate", bitRate).add("frameRate", frameRate)
                    .toString();
        }
    }

    public static final class EncoderConfigBuilder {
        String outputPath;
        int width;
        int height;
        int bitRate;
        int frameRate;

        public EncoderConfigBuilder setOutputPath(String outputPath) {
            this.outputPath = outputPath;
            return this;
        }

        public EncoderConfigBuilder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public EncoderConfigBuilder setModeAndBitrate(int bitRate, int frameRate) {
            this.bitRate = bitRate;
            this.frameRate = frameRate;
            return this;
        }

        public EncoderConfig build() {
            return new EncoderConfig(this);
        }
    }
}
