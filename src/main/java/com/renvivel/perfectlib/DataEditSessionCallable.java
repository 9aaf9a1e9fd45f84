/*
 * A Callable that puts off calling PhotoMakeupEngine.access$9900 with a captured MakeupSettings
 * and BeautifierRequest; creating it does no work, and the call happens only when call() is
 * invoked.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.kernelctrl.BeautifierRequest;
import com.renvivel.perfectlib.ymk.kernelctrl.dataeditcenter.MakeupSettings;

import java.util.concurrent.Callable;

final class DataEditSessionCallable implements Callable {
    private final BeautifierRequest session;
    private final MakeupSettings dataEditCenter;

    private DataEditSessionCallable(MakeupSettings dataEditCenter, BeautifierRequest session) {
        this.dataEditCenter = dataEditCenter;
        this.session = session;
    }

    public static Callable create(MakeupSettings dataEditCenter, BeautifierRequest session) {
        return new DataEditSessionCallable(dataEditCenter, session);
    }

    @Override
    public Object call() {
        // No engine instance is captured, so the target receives only the settings and the
        // request; whatever it returns becomes the result of call().
        return PhotoMakeupEngine.access$9900(this.dataEditCenter, this.session);
    }
}
