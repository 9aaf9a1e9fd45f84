/*
 * Reports errors for one MakeupInfo: each Throwable the Consumer receives goes to
 * cache.eventRecorder along with the makeup captured at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.ymk.makeup.MakeupInfo;
import io.reactivex.functions.Consumer;

final class MakeupErrorConsumer implements Consumer {
    private final ContentPreloader cache;
    private final MakeupInfo makeup;

    private MakeupErrorConsumer(ContentPreloader cache, MakeupInfo makeup) {
        this.cache = cache;
        this.makeup = makeup;
    }

    public static Consumer create(ContentPreloader cache, MakeupInfo makeup) {
        return new MakeupErrorConsumer(cache, makeup);
    }

    @Override
    public void accept(Object throwable) {
        // This consumer returns nothing, so whatever eventRecorder does is its only effect; a
        // non-Throwable input throws ClassCastException.
        cache.eventRecorder(makeup, (Throwable)throwable);
    }
}
