package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class ObservableForwarder implements Function {

    private final com.renvivel.thirdparty.io.reactivex.j observable;

    private ObservableForwarder(com.renvivel.thirdparty.io.reactivex.j observable) {
        this.observable = observable;
    }

    /**
     * Creates the function.
     *
     * @param observable the captured observable.
     * @return the new function.
     */
    public static Function create(com.renvivel.thirdparty.io.reactivex.j observable) {
        return new ObservableForwarder(observable);
    }

    @Override
    public Object apply(Object elem0) {
        // The emitted value is passed uncast, so any element type reaches the engine together with
        // the observable captured at creation.
        return PhotoMakeupEngine.continueObservableIfSuccess(observable, elem0);
    }
}
