/*
 * Maps each emitted GroupedObservable, together with an engine fixed at creation, through the
 * static PhotoMakeupEngine.use, and emits the result.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class EngineResultMapper implements Function {
    private final PhotoMakeupEngine engine;

    private EngineResultMapper(final PhotoMakeupEngine engine) {
        this.engine = engine;
    }

    public static Function create(final PhotoMakeupEngine engine) {
        return new EngineResultMapper(engine);
    }

    @Override
    public Object apply(final Object observable) throws Exception {
        // The value must be an RxJava GroupedObservable, the type groupBy emits; anything else
        // throws ClassCastException.
        return PhotoMakeupEngine.use(engine, (io.reactivex.observables.GroupedObservable) observable);
    }
}
