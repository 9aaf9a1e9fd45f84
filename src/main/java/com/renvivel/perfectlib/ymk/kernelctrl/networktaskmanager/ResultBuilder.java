/*
 * Final step of the download chain. It receives the map merged from all downloads, logs that
 * downloading is done, and wraps that map with the patterns, handles and descriptors given at
 * creation into an IdSystemResult.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.common.utility.Logger;
import io.reactivex.functions.Function;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

final class ResultBuilder implements Function {
    private final int requestId;
    /**
     * Holds whatever collection the caller passed. From IdSystemDataLoader this is a filtered
     * view, so its contents reflect the database each time it is read.
     */
    private final Collection entries;
    private final List handles;
    private final List descriptors;

    private ResultBuilder(final int requestId, final Collection entries, final List handles, final List descriptors){
        this.requestId = requestId;
        this.entries = entries;
        this.handles = handles;
        this.descriptors = descriptors;
    }

    public static Function create(final int requestId, final Collection entries, final List handles, final List descriptors) {
        return new ResultBuilder(requestId, entries, handles, descriptors);
    }

    @Override
    public Object apply(Object o) {
        Logger.log("IdSystemDataHelper", "[#" + requestId + "] trigger #downloadPatternImages(); done");
        // The input must be the ConcurrentHashMap built by collectInto; any other type throws
        // ClassCastException.
        return new IdSystemData.IdSystemResult(entries, handles, descriptors, (ConcurrentHashMap) o);
    }
}
