// Stand-in for CLMakeupLiveFilter, the live camera makeup filter of the GPU image renderer
// com.torletro.clgpuimage (the renderer is not part of the project). A plain stand-in: it accepts
// its settings and extra filters and keeps them, and leaves every frame as it came (no makeup is
// drawn).
package com.torletro.clgpuimage;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class CLMakeupLiveFilter extends CLGPUImageFilterBase {

    public enum FilterMode {
        YOUCAM_MAKEUP_MODE
    }

    private final List<BaseFilter> extraFilters = new ArrayList<>();
    private final List<BaseFilter> frontFilters = new ArrayList<>();
    private final List<BaseFilter> backFilters = new ArrayList<>();
    private volatile boolean enabled = true;
    private volatile float strength;

    /**
     * The settings only shape a real render, so the stand-in keeps none of them.
     */
    public CLMakeupLiveFilter(boolean filterSupported, int setting1, int setting2, int setting3,
            int setting4, PointF[] anchorPoints, int area1, int area2, int area3, int area4,
            FilterMode mode, int threadCount, boolean flag) {
    }

    public synchronized void setExtraFilters(List<BaseFilter> filters) {
        extraFilters.clear();
        extraFilters.addAll(filters);
    }

    /**
     * Adds the filters in front of the makeup.
     */
    public synchronized void insertFilters(List<? extends BaseFilter> filters) {
        insertFilters(filters, true);
    }

    /**
     * Adds the filters in front of the makeup, or behind it when front is false.
     */
    public synchronized void insertFilters(List<? extends BaseFilter> filters, boolean front) {
        (front ? frontFilters : backFilters).addAll(filters);
    }

    public synchronized void clearFrontPlugins() {
        frontFilters.clear();
    }

    public synchronized void clearBackPlugins() {
        backFilters.clear();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public void setStrength(float strength) {
        this.strength = strength;
    }
}
