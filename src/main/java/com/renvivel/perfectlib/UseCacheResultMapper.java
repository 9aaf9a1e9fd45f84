/*
 * Like UseCacheMapper, but sends the flag and each emitted ImmutableList to
 * PhotoMakeupEngine.onAfterUseCache and emits its result.
 */
package com.renvivel.perfectlib;

import com.google.common.collect.ImmutableList;
import io.reactivex.functions.Function;

final class UseCacheResultMapper implements Function {
    private final boolean useCache;

    private UseCacheResultMapper(final boolean useCache) {
        this.useCache = useCache;
    }

    public static Function create(final boolean useCache) {
        return new UseCacheResultMapper(useCache);
    }

    @Override
    public Object apply(final Object e) throws Exception {
        // A value that is not an ImmutableList throws ClassCastException here, so a plain List is
        // not accepted.
        return PhotoMakeupEngine.onAfterUseCache(useCache, (ImmutableList) e);
    }
}
