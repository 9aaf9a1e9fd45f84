/*
 * Maps a HashSet of SkuEntry to the result of the bound ContentPreloader's mapper2.
 */
package com.renvivel.perfectlib;

import java.util.HashSet;

import org.json.JSONException;

import io.reactivex.functions.Function;

final class EntrySetMapper implements Function {
    private final ContentPreloader cache;

    private EntrySetMapper(ContentPreloader cache) {
        this.cache = cache;
    }

    public static Function create(ContentPreloader cache) {
        return new EntrySetMapper(cache);
    }

    @Override
    public Object apply(Object set) throws JSONException {
        // JSONException from mapper2 is rethrown to the stream.
        return cache.mapper2((HashSet<ContentPreloader.SkuInfo.SkuEntry>)set);
    }
}
