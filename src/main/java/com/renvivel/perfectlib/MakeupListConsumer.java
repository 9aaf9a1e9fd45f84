/*
 * Passes each emitted List of MakeupInfo to the static ContentPreloader.checkSelect; the shared
 * instance holds no state.
 */
package com.renvivel.perfectlib;

import java.util.List;

import com.renvivel.perfectlib.ymk.database.ymk.makeup.MakeupInfo;
import io.reactivex.functions.Consumer;

final class MakeupListConsumer implements Consumer {
    private static final MakeupListConsumer instance = new MakeupListConsumer();
    private MakeupListConsumer() {}
    public static Consumer instance() { return instance; }

    @Override
    public void accept(Object list) {
        // The cast to List of MakeupInfo is unchecked, so an element of the wrong type surfaces
        // only when checkSelect reads it.
        ContentPreloader.checkSelect((List<MakeupInfo>)list);
    }
}
