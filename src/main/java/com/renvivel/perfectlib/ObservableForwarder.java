/*
 * Function bound to one observable source that, for each value it receives, passes the source and
 * that value to the engine's continueObservableIfSuccess and returns the result.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class ObservableForwarder implements Function {

    private final io.reactivex.ObservableSource observable;

    private ObservableForwarder(io.reactivex.ObservableSource observable) {
        this.observable = observable;
    }

    /**
     * Creates the function.
     *
     * @param observable the captured observable.
     * @return the new function.
     */
    public static Function create(io.reactivex.ObservableSource observable) {
        return new ObservableForwarder(observable);
    }

    @Override
    public Object apply(Object elem0) {
        // The value is passed on untyped, so any checks on it are left to the engine.
        return PhotoMakeupEngine.continueObservableIfSuccess(observable, elem0);
    }
}
