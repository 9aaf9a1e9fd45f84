/*
 * A Callable that puts off calling PhotoMakeupEngine.access$9500 on the captured engine until
 * call() runs, so a lazy source can run that engine step when it is subscribed to.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class EngineCallable implements Callable {
    private final PhotoMakeupEngine engine;

    private EngineCallable(PhotoMakeupEngine photoMakeupEngine) {
        this.engine = photoMakeupEngine;
    }

    public static Callable create(PhotoMakeupEngine photoMakeupEngine) {
        return new EngineCallable(photoMakeupEngine);
    }

    @Override
    public Object call() {
        return PhotoMakeupEngine.access$9500(this.engine);
    }
}
