/*
 * An RxJava Function that maps each BeautifierRequest to the result of
 * PhotoMakeupEngine.access$10000, using the captured engine.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.kernelctrl.BeautifierRequest;
import io.reactivex.functions.Function;

final class SessionResultFunction implements Function {
    private final PhotoMakeupEngine engine;

    private SessionResultFunction(PhotoMakeupEngine photoMakeupEngine) {
        this.engine = photoMakeupEngine;
    }

    public static Function create(PhotoMakeupEngine photoMakeupEngine) {
        return new SessionResultFunction(photoMakeupEngine);
    }

    @Override
    public Object apply(Object request) {
        // An item that is not a BeautifierRequest fails the cast with ClassCastException, which
        // RxJava sends on to onError.
        return PhotoMakeupEngine.access$10000(this.engine, (BeautifierRequest) request);
    }
}
