package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.kernelctrl.dataeditcenter.MakeupSettings;
import java.util.concurrent.Callable;

/**
 * getIntensityMap runs only when call is invoked, not at creation. The session is fixed when the
 * Callable is built.
 */
final class DataEditCallable implements Callable {
    private final MakeupSettings dataEditSession;

    private DataEditCallable(final MakeupSettings dataEditSession) {
        this.dataEditSession = dataEditSession;
    }

    public static Callable create(final MakeupSettings dataEditSession) {
        return new DataEditCallable(dataEditSession);
    }

    @Override
    public Object call() throws Exception {
        return PhotoMakeupEngine.getIntensityMap(dataEditSession);
    }
}
