/*
 * Maps each emitted Guava ImmutableList through PhotoMakeupEngine.useCache, passing the cache flag
 * fixed at creation first.
 */
package com.renvivel.perfectlib;

import com.google.common.collect.ImmutableList;
import io.reactivex.functions.Function;

final class UseCacheMapper implements Function {
    private final boolean useCache;

    private UseCacheMapper(final boolean useCache) {
        this.useCache = useCache;
    }

    public static Function create(final boolean useCache) {
        return new UseCacheMapper(useCache);
    }

    @Override
    public Object apply(final Object e) throws Exception {
        // The flag is fixed per instance, so a stream that needs both settings needs two mappers
        // from create.
        return PhotoMakeupEngine.useCache(useCache, (ImmutableList) e);
    }
}
