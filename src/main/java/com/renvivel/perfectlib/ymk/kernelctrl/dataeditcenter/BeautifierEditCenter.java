package com.renvivel.perfectlib.ymk.kernelctrl.dataeditcenter;

import com.renvivel.perfectlib.jniproxy.CacheMode;
import com.renvivel.perfectlib.ymk.kernelctrl.BeautifierManager;
import com.renvivel.perfectlib.ymk.kernelctrl.BeautifierRequest;

/**
 * Starts photo renders with the makeup settings collected so far.
 */
public final class BeautifierEditCenter {

    private static final BeautifierEditCenter INSTANCE = new BeautifierEditCenter();

    private volatile CacheMode cacheMode = CacheMode.CACHE_NONE;

    private BeautifierEditCenter() {
    }

    public static BeautifierEditCenter getInstance() {
        return INSTANCE;
    }

    public void setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
    }

    /**
     * Renders the request's image with the current makeup settings.
     *
     * @return the render's progress, 0 to 100.
     */
    public io.reactivex.Observable<Integer> configLooks(BeautifierRequest request) {
        final BeautifierSetting setting = new BeautifierSetting(MakeupEditCenter.getInstance().getMakeupSetting(), cacheMode);
        return BeautifierManager.getInstance().applyAsync(setting, request);
    }
}
