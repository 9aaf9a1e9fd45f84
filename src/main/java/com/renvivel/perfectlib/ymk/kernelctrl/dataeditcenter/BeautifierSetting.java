package com.renvivel.perfectlib.ymk.kernelctrl.dataeditcenter;

import com.renvivel.perfectlib.jniproxy.CacheMode;

import java.util.List;
import java.util.Map;

/**
 * The settings of one photo render: the makeup setting the engine takes and how it caches.
 */
public final class BeautifierSetting {

    /**
     * Each feature with its parameters, as {@link MakeupEditCenter} collected them.
     */
    public final Map<String, List<Object>> makeupSetting;

    public final CacheMode cacheMode;

    BeautifierSetting(Map<String, List<Object>> makeupSetting, CacheMode cacheMode) {
        this.makeupSetting = makeupSetting;
        this.cacheMode = cacheMode;
    }
}
