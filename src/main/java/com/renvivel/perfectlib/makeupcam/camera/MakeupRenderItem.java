/*
 * Describes one render item: a lipstick style, an integer type and pattern parameters fixed at
 * construction, plus a mutable size and animation timing. Timing fields are volatile so values set
 * through the AnimatedPayload method are seen across threads; width and height are plain fields.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.perfectlib.jniproxy.PatternParams;
import com.renvivel.perfectlib.ymk.model.YmkModel;

public final class MakeupRenderItem implements AnimatedPayload
{
    private int width;
    private int height;

    private volatile int durationMs;
    private volatile int timeOffsetMs;

    private final YmkModel.LipstickStyle model;
    private final int type;
    private final PatternParams source;

    public MakeupRenderItem(final YmkModel.LipstickStyle model, final int type, final PatternParams source)
    {
        this.model = model;
        this.type = type;
        this.source = source;
    }

    public void setSize(final int width, final int height)
    {
        this.width = width;
        this.height = height;
    }

    /**
     * Writes the two values separately, so a reader on another thread may briefly see one new
     * value with the other old.
     */
    @Override
    public void setTiming(final int durationMs, final int timeOffsetMs)
    {
        this.durationMs = durationMs;
        this.timeOffsetMs = timeOffsetMs;
    }

    int getDuration()
    {
        return durationMs;
    }

    int getTimeOffset()
    {
        return timeOffsetMs;
    }

    int getType()
    {
        return type;
    }

    PatternParams getSource()
    {
        return source;
    }

    YmkModel.LipstickStyle getModel()
    {
        return model;
    }

    /**
     * Zero until setSize is called.
     */
    int getWidth()
    {
        return width;
    }

    int getHeight()
    {
        return height;
    }
}
