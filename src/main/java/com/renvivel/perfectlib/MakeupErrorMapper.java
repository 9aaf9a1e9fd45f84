/*
 * Maps a Throwable to the result of cache.error for one captured MakeupInfo, which lets an
 * error-mapping step tie the failure to a specific makeup.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.ymk.makeup.MakeupInfo;
import io.reactivex.functions.Function;

final class MakeupErrorMapper implements Function {
    private final ContentPreloader cache;
    private final MakeupInfo makeup;

    private MakeupErrorMapper(ContentPreloader cache, MakeupInfo makeup) {
        this.cache = cache;
        this.makeup = makeup;
    }

    public static Function create(ContentPreloader cache, MakeupInfo makeup) {
        return new MakeupErrorMapper(cache, makeup);
    }

    @Override
    public Object apply(Object throwable) {
        // The value error returns becomes the output of this Function.
        return cache.error(makeup, (Throwable)throwable);
    }
}
