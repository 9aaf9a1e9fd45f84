/*
 * Describes one beautify run and is built through Builder. It also carries two mutable results
 * that the manager fills in: the applied flag and the output bitmap. The Builder has setters only
 * for autoApply, sourceBuffer, cacheMode and reuseResult. So a built request always keeps source
 * VENUS and the remaining boolean flags false.
 */
package com.renvivel.perfectlib.ymk.kernelctrl;

import android.graphics.Bitmap;

import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.perfectlib.jniproxy.CacheMode;
import com.renvivel.perfectlib.ymk.kernelctrl.viewengine.ViewEngineHost;

public final class BeautifierRequest {

    /**
     * Written through setBitmap when an auto-apply run finishes; stays null otherwise.
     */
    private Bitmap bitmap;

    /**
     * Set from the task's result just before listeners are notified; false until then.
     */
    private boolean applied;

    public enum BitmapSource {
        VENUS, ACCESSORY
    }

    private final boolean useVenus;
    private final boolean useAccessory;
    private final boolean autoApply;
    private final boolean keepAspect;
    private final boolean cacheResult;
    private final BitmapSource source;
    private final String label;
    private final boolean verbose;
    /**
     * Must be set through the Builder before the request runs. A null buffer makes BeautifierTask
     * throw, and the run ends with applied false.
     */
    private final ViewEngineHost sourceBuffer;
    /**
     * When true, the engine cache is refreshed both before and after the effect is rendered.
     */
    private final boolean reuseResult;
    /**
     * Defaults to CACHE_NONE. StyleConfigureTask passes it to the edit center before configuring
     * looks.
     */
    private final CacheMode cacheMode;

    public static Builder builder() {
        return new Builder();
    }

    private BeautifierRequest(Builder builder) {
        useVenus = builder.useVenus;
        useAccessory = builder.useAccessory;
        autoApply = builder.autoApply;
        keepAspect = builder.keepAspect;
        cacheResult = builder.cacheResult;
        source = builder.source;
        label = builder.label;
        verbose = builder.verbose;
        sourceBuffer = builder.sourceBuffer;
        reuseResult = builder.reuseResult;
        cacheMode = builder.cacheMode;
    }

    /* package */boolean isAutoApply() {
        return autoApply;
    }

    /* package */BitmapSource getSource() {
        return source;
    }

    /* package */void setApplied(boolean applied) {
        this.applied = applied;
    }

    public boolean isApplied() {
        return applied;
    }

    /* package */void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /*package*/ViewEngineHost getSourceBuffer() {
        return sourceBuffer;
    }

    /*package*/CacheMode getCacheMode() {
        return cacheMode;
    }

    /*package*/boolean isReuseResult() {
        return reuseResult;
    }

    public static final class Builder {

        private boolean useVenus;
        private boolean useAccessory;
        private boolean autoApply;
        private boolean keepAspect;
        private boolean cacheResult;
        /**
         * The default, and with no setter for it, the only source a built request can have.
         */
        private BitmapSource source = BitmapSource.VENUS;
        private String label = "";
        private boolean verbose;
        private ViewEngineHost sourceBuffer;
        private boolean reuseResult;
        private CacheMode cacheMode = CacheMode.CACHE_NONE;

        /**
         * Sets the {@code autoApply} field to {@code true}.
         */
        public Builder enableAutoApply() {
            this.autoApply = true;
            return this;
        }

        public Builder setSourceBuffer(ViewEngineHost sourceBuffer) {
            this.sourceBuffer = ObjectUtils.requireNonNull(sourceBuffer);
            return this;
        }

        public Builder setCacheMode(CacheMode cacheMode) {
            this.cacheMode = ObjectUtils.requireNonNull(cacheMode);
            return this;
        }

        public Builder setReuseResult(boolean reuseResult) {
            this.reuseResult = reuseResult;
            return this;
        }

        public BeautifierRequest build() {
            return new BeautifierRequest(this);
        }
    }
}
