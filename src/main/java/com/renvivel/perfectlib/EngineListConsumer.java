/*
 * Passes each emitted List, together with an engine fixed at creation, to the static
 * PhotoMakeupEngine.initTracker.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;
import java.util.List;

final class EngineListConsumer implements Consumer {
    private final PhotoMakeupEngine engine;

    private EngineListConsumer(final PhotoMakeupEngine engine) {
        this.engine = engine;
    }

    public static Consumer create(final PhotoMakeupEngine engine) {
        return new EngineListConsumer(engine);
    }

    @Override
    public void accept(final Object results) throws Exception {
        // The engine is an argument to a static method rather than the receiver, and the raw List
        // cast checks only the collection type.
        PhotoMakeupEngine.initTracker(engine, (List) results);
    }
}
