/*
 * A Callable that puts off an apply step: it captures the engine, MakeupSettings, a
 * BeautifierRequest and an ApplyCallback, and on call() returns whatever
 * PhotoMakeupEngine.access$10100 returns for them. Creating it does no work; the step runs only
 * when call() is invoked.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.kernelctrl.BeautifierRequest;
import com.renvivel.perfectlib.ymk.kernelctrl.dataeditcenter.MakeupSettings;

import java.util.concurrent.Callable;

final class SessionApplyCallable implements Callable {
    /**
     * The request object itself is held, not a copy, so any changes made to it before call() runs
     * are seen by the target.
     */
    private final BeautifierRequest session;
    private final PhotoMakeup.ApplyCallback callback;
    private final PhotoMakeupEngine engine;
    private final MakeupSettings dataEditCenter;

    private SessionApplyCallable(PhotoMakeupEngine engine, MakeupSettings dataEditCenter, BeautifierRequest session, PhotoMakeup.ApplyCallback applyCallback) {
        this.engine = engine;
        this.dataEditCenter = dataEditCenter;
        this.session = session;
        this.callback = applyCallback;
    }

    public static Callable create(PhotoMakeupEngine photoMakeupEngine, MakeupSettings dataEditCenter, BeautifierRequest session, PhotoMakeup.ApplyCallback applyCallback) {
        return new SessionApplyCallable(photoMakeupEngine, dataEditCenter, session, applyCallback);
    }

    @Override
    public Object call() {
        return PhotoMakeupEngine.access$10100(this.engine, this.dataEditCenter, this.session, this.callback);
    }
}
