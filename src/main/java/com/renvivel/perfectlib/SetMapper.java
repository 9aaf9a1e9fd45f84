/*
 * Maps a HashSet of LookEntry through the bound ContentPreloader's lookMapper2.
 */
package com.renvivel.perfectlib;

import java.util.HashSet;

import org.json.JSONException;

import io.reactivex.functions.Function;

final class SetMapper implements Function {
    private final ContentPreloader cache;

    private SetMapper(ContentPreloader cache) {
        this.cache = cache;
    }

    public static Function create(ContentPreloader cache) {
        return new SetMapper(cache);
    }

    @Override
    public Object apply(Object set1) throws JSONException {
        // JSONException from lookMapper2 propagates through this Function to the stream.
        return cache.lookMapper2((HashSet<ContentPreloader.LookInfo2.LookEntry>)set1);
    }
}
