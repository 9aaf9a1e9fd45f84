/*
 * Camera preview view that offers its own ScaleType enum and maps each choice to the renderer's
 * matching YUV-buffer scale mode, keeping the chosen value so it can be read back.
 */
package com.renvivel.perfectlib;

import android.content.Context;
import android.util.AttributeSet;

import com.torletro.clgpuimage.GpuImageFilter;
import com.torletro.clgpuimage.GpuImageRenderer;
import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.perfectlib.makeupcam.camera.MakeupGpuView;

@Keep @KeepPublicClassMembers
public final class CameraView extends MakeupGpuView {
    @Keep @KeepPublicClassMembers
    public static enum ScaleType {
        /**
         * Each constant carries the renderer scale mode it maps to for camera YUV buffers.
         */
        CENTER_INSIDE(GpuImageRenderer.ScaleMode.CENTER_INSIDE_CAMERA_YUV_BUFFER),
        CENTER_CROP(GpuImageRenderer.ScaleMode.CENTER_CROP_CAMERA_YUV_BUFFER),
        FIT_XY(GpuImageRenderer.ScaleMode.FIT_XY_CAMERA_YUV_BUFFER)
        ;
        final GpuImageRenderer.ScaleMode bufferType;
        ScaleType(GpuImageRenderer.ScaleMode bufferType) { this.bufferType = bufferType; }
    }

    /**
     * Declared volatile so getScaleType called on another thread sees the latest value set.
     */
    private volatile ScaleType scaleType;

    public CameraView(Context context) {
        super(context);
        initialize();
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }


    private void initialize() {
        // Both constructors call this, so right after construction getScaleType returns
        // CENTER_INSIDE and the renderer uses the matching buffer mode.
        setScaleType(ScaleType.CENTER_INSIDE);
    }


    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        super.setScaleType(scaleType.bufferType);
    }

    public ScaleType getScaleType() {
        return this.scaleType;
    }

    @Override
    protected void setFilter(GpuImageFilter filter) {
        super.setFilter(filter);
    }

}
