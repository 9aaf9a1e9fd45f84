/*
 * Extends CLGPUImageView only to expose its inherited GPU image field to subclasses through a
 * protected getter, alongside the two standard view constructors.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import android.content.Context;
import android.util.AttributeSet;

import com.torletro.clgpuimage.CLGPUImage;
import com.torletro.clgpuimage.CLGPUImageView;

public class MakeupGpuView extends CLGPUImageView
{
    public MakeupGpuView(Context context)
    {
        super(context);
    }

    public MakeupGpuView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    protected CLGPUImage getGPUImage()
    {
        return gpuImage;
    }
}
